/*
 * Static helpers over integer item-type codes. mapTypeForUser folds many codes into 1, and uses a
 * shorter list when the app settings report limited mode. normalizeType and resolveType translate
 * between codes 8 and 4. Most predicates compare a single value, and the grouped ones OR those
 * checks together, so a group's membership is spelled out inside each helper that uses it. A few
 * helpers read BookInfo.innerType, BookItem.seriesFlag or ItemExtra.channelFlag instead of a raw
 * code, and only mapTypeForUser reads global state.
 */
package app.pricing;

import model.BaseItem;
import model.BookInfo;
import model.BookItem;
import model.ItemExtra;

import com.bravano.vvportal.BaseApplication;

public class ItemTypes {
    /**
     * Returns 1 for codes in the fold-in list and the input unchanged otherwise. Example: 29 stays
     * 29 in limited mode but becomes 1 outside it, as do 39 and 42, while 8 becomes 1 in both
     * modes.
     */
    public static int mapTypeForUser(int originType) {
        int targetType = originType;

        // The limited-mode list is the full list minus 29, 39 and 42. The setting is read on every
        // call, so a change of mode affects the next call.
        if (BaseApplication.instance.getAppSettings().isLimitedMode()) {
            if (originType == 13 || originType == 10 || originType == 11 || originType == 8 || originType == 9 || originType == 22 || originType == 37 || originType == 35 || originType == 34) {
                targetType = 1;
            }
        } else if (originType == 13 || originType == 10 || originType == 11 || originType == 8 || originType == 9 || originType == 22 || originType == 29 || originType == 37 || originType == 35 || originType == 39 || originType == 42 || originType == 34) {
            targetType = 1;
        }
        return targetType;
    }

    /**
     * Only 8 changes, and it becomes 4. The branches for 13, 10 and 11 assign the value the
     * variable already holds, and every other code, including -1, comes back as given. Example:
     * normalizeType(8) is 4 and normalizeType(22) is 22.
     */
    public static int normalizeType(int type) {
        if (type != 13) {
            if (type != 10) {
                if (type != 11) {
                    if (type == 8) {
                        type = 4;
                    }
                } else {
                    type = 11;
                }
            } else {
                type = 10;
            }
        } else {
            type = 13;
        }
        return type;
    }

    public static boolean isType1(int type) {
        return type == 1;
    }

    public static boolean isType20(int type) {
        return type == 20;
    }

    public static boolean isType21Or22(int type) {
        return type == 21 || type == 22;
    }


    public static boolean isTypeMinus2(int type) {
        return type == -2;
    }

    /**
     * True for 4, 10, 13, 21 and 22.
     */
    public static boolean isTypeGroupB(int type) {
        return isType4(type) || isType13Flag(type) || isType22(type) || isType10(type) || isType21(type);
    }



    public static boolean isType4OrType22(int type) {
        return isType4(type) || isType22(type);
    }

    /**
     * True when type is 1 and c is one of 4, 22, 11 or 10, or when c is 42 whatever type is.
     * Example: (1, 11) and (5, 42) are true, while (2, 11) is false.
     */
    public static boolean isAnyRelatedType(int type, int c) {
        return (isType1(type) && isType4OrType22(c)) || (isType1(type) && isType11(c)) || (isType1(type) && isType10(c)) || isType42Flag(c);
    }

    /**
     * The accepted set is 0, 1, 4, 9, 10, 11, 12, 13, 15, 18, 21, 22, 26, 29, 34, 35, 37, 39 and
     * 42.
     */
    public static boolean isAnyKnownType(int itemType) {
        return isType0Or12OrType34(itemType) || isType1Or26(itemType) || isType4(itemType) ||
                isType13Flag(itemType) || isType11(itemType) || isType10(itemType) ||
                isType12Flag(itemType) || isType26Flag(itemType) || isType18(itemType) ||
                isType9Flag(itemType) || isType22(itemType) ||
                isType29(itemType) || isType21(itemType) ||
                isType37(itemType) || isType15(itemType) ||
                isType35Flag(itemType) || isType39(itemType) ||
                isType42Flag(itemType) || isType34Flag(itemType);
    }

    /**
     * Maps bookType 4 to 8 and passes the other listed book types through unchanged, and any
     * unlisted bookType falls back to type. Example: resolveType(4, 7) is 8, resolveType(22, 7) is
     * 22 and resolveType(5, 7) is 7.
     */
    public static int resolveType(int bookType, int type) {
        int maybeType;

        switch (bookType) {
            case 4:
                maybeType = 8;
                break;

            case 22:
                maybeType = 22;
                break;

            case 9:
                maybeType = 9;
                break;

            case 11:
                maybeType = 11;
                break;

            case 10:
                maybeType = 10;
                break;

            case 13:
                maybeType = 13;
                break;

            case 37:
                maybeType = 37;
                break;

            case 35:
                maybeType = 35;
                break;

            case 39:
                maybeType = 39;
                break;

            case 42:
                maybeType = 42;
                break;

            case 34:
                maybeType = 34;
                break;

            case 29:
                maybeType = 29;
                break;

            default:
                maybeType = -1;
                break;
        }

        // -1 marks the default branch, so a bookType of -1 also falls back to type.
        if (maybeType != -1) {
            return maybeType;
        } else {
            return type;
        }
    }

    /**
     * instanceof is false for null and for anything that is not a BookInfo, so these detail checks
     * return false for such input instead of throwing. Only innerType is examined.
     */
    public static boolean isDetailWithType4OrType22(BaseItem item) {
        return item instanceof BookInfo && isType4OrType22(((BookInfo) item).innerType);
    }

    public static boolean isDetailWithType11(BaseItem item) {
        return item instanceof BookInfo && isType11(((BookInfo) item).innerType);
    }

    public static boolean isDetailWithType10(BaseItem item) {
        return item instanceof BookInfo && isType10(((BookInfo) item).innerType);
    }

    public static boolean isDetailWithType42(BaseItem item) {
        return item instanceof BookInfo && isType42Flag(((BookInfo) item).innerType);
    }

    public static boolean isType1WithC(int t1, int c) {
        return isType1(t1) && isType4OrType22(c);
    }

    public static boolean isType1WithType11(int t1, int c) {
        return isType1(t1) && isType11(c);
    }

    public static boolean isType1WithType10(int t1, int c) {
        return isType1(t1) && isType10(c);
    }

    /**
     * True when the item is a BookInfo whose innerType is 4, 22, 11, 10 or 42.
     */
    public static boolean isAnyRelatedDetail(BaseItem item) {
        return isDetailWithType4OrType22(item) ||
                isDetailWithType11(item) ||
                isDetailWithType10(item) ||
                isDetailWithType42(item);
    }

    public static boolean isGroupType11(int t) {
        return isType11(t);
    }

    /**
     * ie must not be null, because the field is read directly.
     */
    public static boolean isChannelFlagOne(ItemExtra ie) {
        return ie.channelFlag == 1;
    }

    /**
     * Values that are not a BookItem, including null, give false.
     */
    public static boolean isSeriesItemWithFlag1(BaseItem bi) {
        return bi instanceof BookItem && ((BookItem) bi).seriesFlag == 1;
    }

    /**
     * Accepts 0, 12, 34, 1 and 26.
     */
    public static boolean isType0Or1OrType26(int type) {
        return isType0Or12OrType34(type) || isType1Or26(type);
    }

    public static boolean isType1Or26(int type) {
        return isType1Flag(type) || isType26Flag(type);
    }

    public static boolean isType0Or12OrType34(int type) {
        return isType0Flag(type) || isType12Flag(type) || isType34Flag(type);
    }

    /**
     * Accepts 4, 22, 11 and 10.
     */
    public static boolean isTypeCOrType11OrType10(int type) {
        return isType4OrType22(type) || isType11(type) || isType10(type);
    }

    public static boolean isType13Or7(int t) {
        return t == 13 || t == 7;
    }

    public static boolean isType2Or3(int t) {
        return t == 2 || t == 3;
    }


    public static boolean isType0Flag(int type) {
        return type == 0;
    }

    public static boolean isType1Flag(int type) {
        return type == 1;
    }

    public static boolean isType2Flag(int type) {
        return type == 2;
    }

    public static boolean isType3Flag(int type) {
        return type == 3;
    }

    public static boolean isType4(int type) {
        return type == 4;
    }

    public static boolean isType21Flag(int type) {
        return type == 21;
    }

    public static boolean isType22Flag(int type) {
        return type == 22;
    }

    public static boolean isType26Flag(int type) {
        return type == 26;
    }

    public static boolean isType35Flag(int type) {
        return type == 35;
    }

    public static boolean isType12Flag(int t) {
        return t == 12;
    }

    public static boolean isType13Flag(int t) {
        return t == 13;
    }

    public static boolean isType14Flag(int t) {
        return t == 14;
    }

    private static boolean isType18(int t) {
        return t == 18;
    }

    public static boolean isType18Flag(int t) {
        return t == 18;
    }

    public static boolean isType9Flag(int t) {
        return t == 9;
    }

    public static boolean isType11(int t) {
        return t == 11;
    }

    public static boolean isType10(int t) {
        return t == 10;
    }

    public static boolean isType22(int t) {
        return t == 22;
    }

    public static boolean isType21(int t) {
        return t == 21;
    }

    public static boolean isType37(int t) {
        return t == 37;
    }

    public static boolean isType42Flag(int t) {
        return t == 42;
    }

    public static boolean isType34Flag(int t) {
        return t == 34;
    }

    public static boolean isType15(int t) {
        return t == 15;
    }

    public static boolean isType999(int t) {
        return t == 999;
    }

    public static boolean isType29(int t) {
        return t == 29;
    }

    public static boolean isType39(int t) {
        return t == 39;
    }

    /**
     * Only null counts as missing, so an empty qrUrl still returns true.
     */
    public static boolean hasQrUrl(BookItem item) {
        return item.qrUrl != null;
    }

    // Series books
    /** A book that is one of a series (its lessons are numbered across the series). */
    public static boolean isSeries(BookInfo book) {
        return book.seriesFlag == 1;
    }

    // Shelf rows: a book is type 1, a series type 2

    public static boolean isBook(int type) {
        return type == 1;
    }

    /**
     * This int overload is separate from the BookInfo seriesFlag check above, and the argument
     * type decides which one runs.
     */
    public static boolean isSeries(int type) {
        return type == 2;
    }
}
