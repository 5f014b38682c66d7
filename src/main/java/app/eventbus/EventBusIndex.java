/*
 * Builds a fixed lookup table, once, when the class is initialized, and serves reads from it. The
 * table maps a class to a c_2 value. Each block of the static initializer builds a b_2 from a
 * class literal, the flag true and an array of e_2 entries, then hands it to putIndex. Each e_2
 * pairs a name string with an event class and usually with greenrobot EventBus's ThreadMode.MAIN.
 * putIndex stores each value under the key that its c() returns. After initialization nothing
 * writes the map again, and the d_2 method a only reads it, returning null for any class that has
 * no entry.
 */
package app.eventbus;

import epubevents.RenditionPageChangeEvent;
import epubevents.ShareNoteInFriendEvent;
import epubevents.ShowWebPageEvent;
import epubevents.SwitchFontEvent;
import epubevents.SwitchMenuItemEvent;
import epubevents.SwitchProgressDialogEvent;
import epubevents.TurnSearchPageEvent;

import com.pader.myboardlib.utils.UndoEventBus;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.activity.BookActivity;
import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.activity.PDFVideoActivity;
import com.bravano.vvportal.activity.ScreeProjectionActivity;
import com.bravano.vvportal.aliyunplay.LiveActivity;
import com.bravano.vvportal.baby.BabyGRAddFragment;
import com.bravano.vvportal.baby.BabyGrowthRecordFragment;
import com.bravano.vvportal.baby.BabyInfoChangeFragment;
import com.bravano.vvportal.baby.BabyInitFragment;
import com.bravano.vvportal.browser.BrowserActivity;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.course.ui.ClassHourMenuFragment;
import com.bravano.vvportal.course.ui.CourseClassroomRegFragment;
import com.bravano.vvportal.course.ui.CourseContentFragment;
import com.bravano.vvportal.course.ui.CourseDetailFragment;
import com.bravano.vvportal.course.ui.CourseDetailIntroFragment;
import com.bravano.vvportal.course.ui.CourseDetailMenuFragment;
import com.bravano.vvportal.course.ui.CourseDetailUIModelMuke;
import com.bravano.vvportal.course.ui.OralSimuDetailFragment;
import com.bravano.vvportal.course.ui.PsychologicalTestsDetailFragment;
import com.bravano.vvportal.course.ui.card.CourseCardActivity;
import com.bravano.vvportal.course.ui.card.CourseCardFinishFragment;
import com.bravano.vvportal.course.ui.card.CourseCardFragment;
import com.bravano.vvportal.course.ui.card.CourseSelectFragment;
import com.bravano.vvportal.course.ui.card.CourseSelectPageFragment;
import com.bravano.vvportal.course.ui.ppt.CoursePPTActivity;
import com.bravano.vvportal.course.ui.ppt.CoursePPTContentFragment;
import com.bravano.vvportal.dict.DictActivity;
import com.bravano.vvportal.dict.fav.DictFavContentFragment;
import com.bravano.vvportal.dict.fav.FavDeleteClickEvent;
import com.bravano.vvportal.dict.interpret.DictInterpretContentFragment;
import com.bravano.vvportal.dict.interpret.DictInterpretFragment;
import com.bravano.vvportal.dict.main.DictMainFragment;
import com.bravano.vvportal.dict.search.DictSearchAdvFragment;
import com.bravano.vvportal.dict.search.DictSearchFragment;
import com.bravano.vvportal.electronictextbook.ElectronicTextBookDetailFragment;
import com.bravano.vvportal.epubx.activity.EPubXActivity;
import com.bravano.vvportal.epubx.activity.fragment.EPubXPageFragment;
import com.bravano.vvportal.epubx.search.EPubXSearchFragment;
import com.bravano.vvportal.epubx.toolbar.FontPageFragment;
import com.bravano.vvportal.evaluate.EvaluateFragment;
import com.bravano.vvportal.exam.oralsimu.OralSimuActivity;
import com.bravano.vvportal.fragment.BabyHomeFragment;
import com.bravano.vvportal.fragment.BookshelfFragment;
import com.bravano.vvportal.fragment.SeriesDetailFragment;
import com.bravano.vvportal.fragment.SpecialDetailFragment;
import com.bravano.vvportal.fragment.dialog.QRActivateFragment;
import com.bravano.vvportal.fragment.dialog.ShareDialogFragment;
import com.bravano.vvportal.fragment.musicbookfragments.MusicBookBoardFragment;
import com.bravano.vvportal.loading.ViewerLoadingActivity;
import com.bravano.vvportal.login.ForgetPwdFragment;
import com.bravano.vvportal.login.LoginFragment;
import com.bravano.vvportal.login.RegisterFragment;
import com.bravano.vvportal.login.RegisterOneFragment;
import com.bravano.vvportal.login.RegisterTwoFragment;
import com.bravano.vvportal.microlib.MicroLibActivity;
import com.bravano.vvportal.microlib.cate.MicroLibCateFragment;
import com.bravano.vvportal.microlib.cate.MicroLibCateItemFragment;
import com.bravano.vvportal.microlib.detail.MicroLibGroupDetailFragment;
import com.bravano.vvportal.microlib.detail.MicroLibItemDetailFragment;
import com.bravano.vvportal.microlib.favorite.FavoriteFragment;
import com.bravano.vvportal.microlib.page.MicroLibPageFragment;
import com.bravano.vvportal.microlib.search.MicroLibAdvResultFragment;
import com.bravano.vvportal.microlib.search.MicroLibSearchFragment;
import com.bravano.vvportal.microlib.search.SwitchPageSearchEvent;
import com.bravano.vvportal.multimedia.MultimediaActivity;
import com.bravano.vvportal.multimedia.info.MultimediaMainFragment;
import com.bravano.vvportal.multimedia.playback.MultimediaService;
import com.bravano.vvportal.multimedia.video.MultimediaCtlFragment;
import com.bravano.vvportal.multimedia.video.MultimediaVideoFragment;
import com.bravano.vvportal.personal.AgreementEvents;
import com.bravano.vvportal.personal.BookcaseFragment;
import com.bravano.vvportal.personal.BuyInfoFragment;
import com.bravano.vvportal.personal.ClassroomFragment;
import com.bravano.vvportal.personal.EditInfoFragment;
import com.bravano.vvportal.personal.PasswordChangeFragment;
import com.bravano.vvportal.personal.PersonalFragment;
import com.bravano.vvportal.personal.ServerDataFragment;
import com.bravano.vvportal.personal.VipCheckFragment;
import com.bravano.vvportal.promo.CanvasserFragment;
import com.bravano.vvportal.promo.PromoFragment;
import com.bravano.vvportal.recharge.RechargeFragment;
import com.bravano.vvportal.recharge.RechargeFragmentV2;
import com.bravano.vvportal.recyclerview.viewholder.BannerResourceDownloadHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookInfoLessonHolder;
import com.bravano.vvportal.screeprojection.ScreenProjectionAdapter;
import com.bravano.vvportal.search.view.ViewerSearchFragment;
import com.bravano.vvportal.splash.WelcomeActivity;
import com.bravano.vvportal.splash.WelcomeActivityBeforInit;
import com.bravano.vvportal.training.TrainingDetailHourJobFragment;
import com.bravano.vvportal.viewer.pdf.toolbar.BookToolBarFragment;
import com.bravano.vvportal.viewer.questionbank.QuestionPaperFragment;
import com.bravano.vvportal.vip.AgreePrivacyFragment;
import com.bravano.vvportal.vip.VIPFragment;
import com.bravano.vvportal.vip.VIPGoodsFragment;
import com.bravano.vvportal.vip.VipDetailFragment;
import com.bravano.vvportal.webapp.activity.webAppMianActivity;
import com.bravano.vvportal.wordmemory.activity.WordMemoryActivity;
import com.bravano.vvportal.wordmemory.activity.WordsBookDetailActivity;
import com.bravano.vvportal.wordmemory.activity.WordsMemoryMainActivity;
import com.bravano.vvportal.wordmemory.activity.WordsMemorySearchActivity;

import detail.BaseDetailFragment;

import discuss.DiscussFragment;

import dl.b_2;
import dl.c_2;
import dl.d_2;
import dl.e_2;

import dictevents.CourseBookClickEvent;
import dictevents.FavClickEvent;
import dictevents.FavDetailEvent;
import dictevents.FavWordDetailEvent;
import dictevents.FontSizeClickEvent;
import dictevents.H5WordJumpEvent;
import dictevents.InterpretTitleClickEvent;
import dictevents.OpenInterpretEvent;
import dictevents.OpenSearchEvent;
import dictevents.PrivacyClickEvent;
import dictevents.ScrollToTopEvent;
import dictevents.SearchLimitToBuyEvent;
import dictevents.SizeChangeEvent;

import dict.holder.ARMainEvent;
import dict.holder.ARScanEvent;
import dict.holder.BannerBookInfoEvent;
import dict.holder.BookInfoEvent;
import dict.holder.BoolFlag;
import dict.holder.BoolHolder;
import dict.holder.BooleanHolder;
import dict.holder.ClassroomJoinSuccessEvent;
import dict.holder.CollectionChangeEvent;
import dict.holder.CommitClickEvent;
import dict.holder.CourseBookInfoEvent;
import dict.holder.CourseExamContentEvent;
import dict.holder.CourseViewerQuitEvent;
import dict.holder.CoverInstallEvent;
import dict.holder.DataSourceHolder;
import dict.holder.DirectJumpEvent;
import dict.holder.DisplayCounter;
import dict.holder.DisplayRecord;
import dict.holder.EmptyCount;
import dict.holder.EmptyHeader;
import dict.holder.EmptyLabel;
import dict.holder.EmptyOwner;
import dict.holder.EmptyRecord;
import dict.holder.EmptyTitle;
import dict.holder.EmptyToken;
import dict.holder.EntryHolder;
import dict.holder.EntryOwner;
import dict.holder.EntryPair;
import dict.holder.EntryRef;
import dict.holder.EntryRef2;
import dict.holder.FlagEntry;
import dict.holder.FlagHolder;
import dict.holder.FragmentReturnEvent;
import dict.holder.HeaderHolder;
import dict.holder.IndexHolder;
import dict.holder.IndexedEntry;
import dict.holder.IntHolder;
import dict.holder.ItemListState;
import dict.holder.LabelState;
import dict.holder.LearnStateChangeEvent;
import dict.holder.LinkHolder;
import dict.holder.MarsRecordSuccessEvent;
import dict.holder.MaxPositionEvent;
import dict.holder.ModeState;
import dict.holder.MoreClickEvent;
import dict.holder.NameHolder;
import dict.holder.NamedResource;
import dict.holder.NumberHolder;
import dict.holder.OptionalFlag;
import dict.holder.OrgHolder;
import dict.holder.PageRange;
import dict.holder.PageSegment;
import dict.holder.PairResult;
import dict.holder.PersonalMenuClickEvent;
import dict.holder.PositionedWord;
import dict.holder.QRErrorEvent;
import dict.holder.QRSpecEvent;
import dict.holder.QRStuffEvent;
import dict.holder.QueryRow;
import dict.holder.QueryState;
import dict.holder.QuitViewerEvent;
import dict.holder.ReadState;
import dict.holder.RecordPostEvent;
import dict.holder.ResourceState;
import dict.holder.RuleEntry;
import dict.holder.RuleList;
import dict.holder.RulePair;
import dict.holder.ScoredEntry;
import dict.holder.SearchItemState;
import dict.holder.SourceHolder;
import dict.holder.StopVideoEvent;
import dict.holder.TitleHolder;
import dict.holder.TrainingBeanHolder;
import dict.holder.TrainingHolder;
import dict.holder.ViewerLoginEvent;
import dict.holder.VipBuyInfoEvent;
import dict.holder.VisibilityState;
import dict.holder.WordHolder;

import dialogevents.ReturnDataEvent;

import java.util.HashMap;
import java.util.Map;

import courseevents.WebPageStateChangeEvent;

import liveevents.LessonClickEvent;

import mediaevents.NotifyLogoutEvent;
import mediaevents.ServiceConnectedEvent;
import mediaevents.SpeedUpdateEvent;

import audio.JsonHolder;

import org.greenrobot.eventbus.ThreadMode;

import userevents.PayResultEvent;
import userevents.SwitchMainEvent;

import webevents.TokenRefreshEvent;

/** Maps each subscriber class to the event handler methods it declares. */
public class EventBusIndex implements d_2 {
    /**
     * Shared table that putIndex fills and a reads. It is static and final, so the reference is
     * fixed, but the HashMap behind it can still change. The only writer is putIndex, and the only
     * call sites of putIndex are inside the static block below. The JVM finishes the static
     * initializer before any other code can use EventBusIndex, so every entry is in place before a
     * can be called.
     */
    private static final Map<Class<?>, c_2> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap with the default capacity. It resizes as the registrations below are
        // added. That cost is paid once, when the class is first used. Lookups then depend only on
        // the Class key's equality and hash, which for Class objects is identity.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, c_2>();

        // Each block follows the same pattern. It creates a b_2 with a class literal, the flag
        // true and an array of e_2 entries, and passes it to putIndex, which b_2 can be passed to
        // only because it is assignable to c_2. Every class literal in this static block has to
        // resolve when the block runs. If one cannot be loaded, initializing EventBusIndex fails
        // and the class cannot be used at all. This first block has six entries, all with
        // ThreadMode.MAIN, and two of its event classes are named by package because they are not
        // imported.
        putIndex(new b_2(BookshelfFragment.class, true, new e_2[] {
                new e_2("CovrInstallEvent", CoverInstallEvent.class, ThreadMode.MAIN),
                new e_2("onBookZipError", downloadevents.BookZipErrorEvent.class, ThreadMode.MAIN),
                new e_2("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
                new e_2("onCourseViewerQuit", CourseViewerQuitEvent.class, ThreadMode.MAIN),
                new e_2("onLearnStateChange", LearnStateChangeEvent.class, ThreadMode.MAIN),
                new e_2("handleReturnData", ReturnDataEvent.class, ThreadMode.MAIN),
        }));

        // A single-entry block. A one-element e_2 array is handled the same way as a long one. The
        // map value is still one c_2 per class, so adding more entries later only means growing
        // this array, not adding another putIndex call.
        putIndex(new b_2(DictFavContentFragment.class, true, new e_2[] {
                new e_2("onDelClick", FavDeleteClickEvent.class, ThreadMode.MAIN),
        }));

        // Twenty-three entries, the most of any dictionary class in the table. The name
        // onPrivacyClick appears with two event classes, AgreementEvents.CloseEvent and
        // PrivacyClickEvent, and onFavDetail appears with FavDetailEvent and FavWordDetailEvent. A
        // name string alone does not pick out an entry here. Only the name together with its event
        // class does, so both strings and classes must stay matched when editing.
        putIndex(new b_2(DictActivity.class, true, new e_2[] {
                new e_2("onCourseBookClick", CourseBookClickEvent.class, ThreadMode.MAIN),
                new e_2("onSearchLimit", dictevents.SearchLimitEvent.class, ThreadMode.MAIN),
                new e_2("onSearchLimitToBuy", SearchLimitToBuyEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onRefreshBookOver", dictevents.RefreshBookOverEvent.class, ThreadMode.MAIN),
                new e_2("onTimesClick", dictevents.TimesClickEvent.class, ThreadMode.MAIN),
                new e_2("onFontSizeClick", FontSizeClickEvent.class, ThreadMode.MAIN),
                new e_2("onBuyClick", dictevents.BuyClickEvent.class, ThreadMode.MAIN),
                new e_2("onPrivacyClick", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
                new e_2("onPrivacyClick", PrivacyClickEvent.class, ThreadMode.MAIN),
                new e_2("onHelpClick", dictevents.HelpClickEvent.class, ThreadMode.MAIN),
                new e_2("onAboutClick", dictevents.AboutClickEvent.class, ThreadMode.MAIN),
                new e_2("onFavDetail", FavDetailEvent.class, ThreadMode.MAIN),
                new e_2("onFavDetail", FavWordDetailEvent.class, ThreadMode.MAIN),
                new e_2("onFavClick", FavClickEvent.class, ThreadMode.MAIN),
                new e_2("onPersonalClick", dictevents.PersonalClickEvent.class, ThreadMode.MAIN),
                new e_2("openSearchFragment", OpenSearchEvent.class, ThreadMode.MAIN),
                new e_2("getNewDataByWordId", dictevents.WordIdDataEvent.class, ThreadMode.MAIN),
                new e_2("openInterpretFragment", OpenInterpretEvent.class, ThreadMode.MAIN),
                new e_2("addHistoryByH5InsetWordJump", H5WordJumpEvent.class, ThreadMode.MAIN),
                new e_2("onInterpretTitleClick", InterpretTitleClickEvent.class, ThreadMode.MAIN),
                new e_2("onSizeChange", SizeChangeEvent.class, ThreadMode.MAIN),
                new e_2("clearAllFragment", dictevents.ClearAllFragmentEvent.class, ThreadMode.MAIN),
        }));

        // One entry for loginevents.ChangePasswordResponseEvent. The same event class is also
        // registered for RegisterTwoFragment and ForgetPwdFragment under the same name string,
        // onChangePWDResponse. Each class keeps its own array, so renaming the string here does
        // not affect those other blocks.
        putIndex(new b_2(PasswordChangeFragment.class, true, new e_2[] {
                new e_2("onChangePWDResponse", loginevents.ChangePasswordResponseEvent.class, ThreadMode.MAIN),
        }));

        // Registers VipBuyInfoEvent, an imported class from dict.holder, under getCheckVipInfo.
        // BuyInfoFragment registers the same event class under a different name, getBuyInfo. The
        // table does not require name strings to agree across classes that share an event class.
        putIndex(new b_2(VipCheckFragment.class, true, new e_2[] {
                new e_2("getCheckVipInfo", VipBuyInfoEvent.class, ThreadMode.MAIN),
        }));

        // The key class here is an adapter, not an activity or fragment. The map accepts any Class
        // object as a key, so nothing in this index limits which kinds of class can have entries.
        // The single event class is written with its full package name.
        putIndex(new b_2(ScreenProjectionAdapter.class, true, new e_2[] {
                new e_2("Disconnectevent", com.bravano.vvportal.screeprojection.DisconnectEvent.class, ThreadMode.MAIN),
        }));

        // One entry for epubevents.DeleteNoteEvent under onDeleteNoteEvent. EPubXPageFragment
        // registers the same event class with the same name string. The two arrays are separate
        // objects, so changing one block does not affect the other.
        putIndex(new b_2(com.bravano.vvportal.epubx.menu.NoteMenuFragment.class, true, new e_2[] {
                new e_2("onDeleteNoteEvent", epubevents.DeleteNoteEvent.class, ThreadMode.MAIN),
        }));

        // A view holder class keyed with one entry. Its event class, BannerBookInfoEvent, is
        // distinct from the BookInfoEvent used by MicroLibActivity, CourseContentFragment and
        // CourseSelectFragment, even though all of them use the name getBookInfoEvent or
        // onGetBookInfo.
        putIndex(new b_2(BannerResourceDownloadHolder.class, true, new e_2[] {
                new e_2("getBookInfoEvent", BannerBookInfoEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. SearchMoreClickEvent under onSearchMoreClick also appears in
        // ViewerSearchFragment and MicroLibGroupDetailFragment. SwitchPageSearchEvent is imported
        // from the microlib search package, while RefreshItemHistoryEvent is named by its package
        // inline, which Java needs for any class that is not imported.
        putIndex(new b_2(MicroLibSearchFragment.class, true, new e_2[] {
                new e_2("onSearchMoreClick", com.bravano.vvportal.search.view.SearchMoreClickEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchPageDoSearch", SwitchPageSearchEvent.class, ThreadMode.MAIN),
                new e_2("onRefreshItemHistory", microlibevents.RefreshItemHistoryEvent.class, ThreadMode.MAIN),
        }));

        // A dialog fragment with one entry for dialogevents.DialogDataEvent. PromoFragment uses
        // the same name string, onDataEvent, with a different event class, EmptyCount. Entries in
        // different blocks never share state, so the same string can appear with unrelated
        // classes.
        putIndex(new b_2(com.bravano.vvportal.fragment.dialog.DataDialogFragment.class, true, new e_2[] {
                new e_2("onDataEvent", dialogevents.DialogDataEvent.class, ThreadMode.MAIN),
        }));

        // One entry for AgreementEvents.CloseEvent, a nested type reached through its enclosing
        // class. This event class is registered under seven key classes in the table:
        // DictActivity, this one, AgreePrivacyFragment, VipDetailFragment, PersonalFragment,
        // OralMenuFragment and LoginFragment.
        putIndex(new b_2(VIPGoodsFragment.class, true, new e_2[] {
                new e_2("onCloseAgreement", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. vipevents.VipPaySuccessEvent is also registered by VipDetailFragment,
        // BaseDetailFragment and RechargeFragmentV2, each under onPaySuccess. It is a different
        // class from payevents.PaySuccessEvent and payevents.OrderPaySuccessEvent, which other
        // blocks register under the same name string.
        putIndex(new b_2(VIPFragment.class, true, new e_2[] {
                new e_2("closeGoodsFragment", vipevents.CloseGoodsEvent.class, ThreadMode.MAIN),
                new e_2("closeVIPRecord", com.bravano.vvportal.vip.CloseVipRecordEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", vipevents.VipPaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // Four entries, all ThreadMode.MAIN. ServiceConnectedEvent and
        // mediaevents.ServiceDisconnectedEvent appear together again in BaseDetailFragment with
        // identical name strings. BookChangeEvent and RefreshViewEvent appear only here.
        putIndex(new b_2(MultimediaCtlFragment.class, true, new e_2[] {
                new e_2("onBookChange", mediaevents.BookChangeEvent.class, ThreadMode.MAIN),
                new e_2("onServiceConnected", ServiceConnectedEvent.class, ThreadMode.MAIN),
                new e_2("onServiceDisconnected", mediaevents.ServiceDisconnectedEvent.class, ThreadMode.MAIN),
                new e_2("refreshView", mediaevents.RefreshViewEvent.class, ThreadMode.MAIN),
        }));

        // The key class is a service with ten entries. The last one, for MarsRecordSuccessEvent,
        // uses the two-argument e_2 form without a ThreadMode. Every registration of
        // MarsRecordSuccessEvent in this table leaves out the ThreadMode, five in all, so whatever
        // e_2 does without one applies to each of them.
        putIndex(new b_2(MultimediaService.class, true, new e_2[] {
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogout", NotifyLogoutEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyBuy", mediaevents.NotifyBuyEvent.class, ThreadMode.MAIN),
                new e_2("loginCancel", loginevents.LoginCancelEvent.class, ThreadMode.MAIN),
                new e_2("isScreenEvent", com.bravano.vvportal.screeprojection.ScreenStateEvent.class, ThreadMode.MAIN),
                new e_2("onLessonDownloadOK", downloadevents.LessonDownloadOkEvent.class, ThreadMode.MAIN),
                new e_2("onPlayNextEvent", mediaevents.PlayNextEvent.class, ThreadMode.MAIN),
                new e_2("setMaxPositionEvent", MaxPositionEvent.class, ThreadMode.MAIN),
                new e_2("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
                new e_2("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
        }));

        // One entry for downloadevents.LessonDownloadOkEvent. That event class is also registered
        // by MultimediaService, SpecialDetailFragment and DiscussFragment. Name strings are
        // compared exactly, so onLessonDownloadOk here and onLessonDownloadOK there are different
        // strings.
        putIndex(new b_2(PDFVideoActivity.class, true, new e_2[] {
                new e_2("onLessonDownloadOk", downloadevents.LessonDownloadOkEvent.class, ThreadMode.MAIN),
        }));

        // Seven entries. onCreateMultiMediaSession is given without a ThreadMode, as it is again
        // in CourseActivity. The last two entries, webSwitchMain with SwitchMainEvent and webLogin
        // with userevents.LoginEvent, also appear in the same order in MicroLibActivity and
        // CourseActivity.
        putIndex(new b_2(BookSetActivity.class, true, new e_2[] {
                new e_2("onPersonalMenuClick", PersonalMenuClickEvent.class, ThreadMode.MAIN),
                new e_2("onCreateMultiMediaSession", mediaevents.CreateMediaSessionEvent.class),
                new e_2("onDownloadErr", downloadevents.DownloadErrorEvent.class, ThreadMode.MAIN),
                new e_2("showPoint", com.bravano.vvportal.point.ShowPointEvent.class, ThreadMode.MAIN),
                new e_2("closePoint", com.bravano.vvportal.point.ClosePointEvent.class, ThreadMode.MAIN),
                new e_2("webSwitchMain", SwitchMainEvent.class, ThreadMode.MAIN),
                new e_2("webLogin", userevents.LoginEvent.class, ThreadMode.MAIN),
        }));

        // One entry, registering AgreementEvents.CloseEvent under onCloseAgreement, the same name
        // string used by VIPGoodsFragment, VipDetailFragment, PersonalFragment, OralMenuFragment
        // and LoginFragment. DictActivity is the one class that registers this event under a
        // different string.
        putIndex(new b_2(AgreePrivacyFragment.class, true, new e_2[] {
                new e_2("onCloseAgreement", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
        }));

        // Seventeen entries. onSearchClick is paired with both microlibevents.SearchClickEvent and
        // microlibevents.AdvSearchClickEvent. onViewerPay takes PageRange, a dict.holder class
        // rather than one named as an event. The table treats any class as an event class, so the
        // name of the class makes no difference here.
        putIndex(new b_2(MicroLibActivity.class, true, new e_2[] {
                new e_2("webSwitchMain", SwitchMainEvent.class, ThreadMode.MAIN),
                new e_2("webLogin", userevents.LoginEvent.class, ThreadMode.MAIN),
                new e_2("getBookInfoEvent", BookInfoEvent.class, ThreadMode.MAIN),
                new e_2("onHotWordEvent", microlibevents.HotWordEvent.class, ThreadMode.MAIN),
                new e_2("onCateItemClick", com.bravano.vvportal.microlib.cate.CateItemClickEvent.class, ThreadMode.MAIN),
                new e_2("onCateClick", microlibevents.CateClickEvent.class, ThreadMode.MAIN),
                new e_2("onCateLevelTopListEvent", com.bravano.vvportal.microlib.CateLevelTopListEvent.class, ThreadMode.MAIN),
                new e_2("onSearchClick", microlibevents.SearchClickEvent.class, ThreadMode.MAIN),
                new e_2("onSearchClick", microlibevents.AdvSearchClickEvent.class, ThreadMode.MAIN),
                new e_2("openItemDetail", microlibevents.OpenItemDetailEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onViewerPay", PageRange.class, ThreadMode.MAIN),
                new e_2("onViewerLogin", ViewerLoginEvent.class, ThreadMode.MAIN),
                new e_2("onClickDetailSearch", microlibevents.DetailSearchClickEvent.class, ThreadMode.MAIN),
                new e_2("openGroupDetail", microlibevents.OpenGroupDetailEvent.class, ThreadMode.MAIN),
                new e_2("showPoint", com.bravano.vvportal.point.ShowPointEvent.class, ThreadMode.MAIN),
                new e_2("showPoint", com.bravano.vvportal.point.ClosePointEvent.class, ThreadMode.MAIN),
        }));

        // Nine entries. Several event classes come from dict.holder, including BoolFlag,
        // QRErrorEvent, QRSpecEvent, QRStuffEvent and RecordPostEvent. QuitViewerEvent is
        // registered here under onViewerQuit. The other seven classes that register it, eight in
        // total, use onQuitViewer or handleQuitViewer.
        putIndex(new b_2(com.bravano.vvportal.activity.PortalActivity.class, true, new e_2[] {
                new e_2("onReqTrainingList", BoolFlag.class, ThreadMode.MAIN),
                new e_2("onBabyInit", babyevents.BabyInitEvent.class, ThreadMode.MAIN),
                new e_2("onForceLoginEvent", loginevents.ForceLoginEvent.class, ThreadMode.MAIN),
                new e_2("onViewerQuit", QuitViewerEvent.class, ThreadMode.MAIN),
                new e_2("onQRERREvent", QRErrorEvent.class, ThreadMode.MAIN),
                new e_2("onQRSpecEvent", QRSpecEvent.class, ThreadMode.MAIN),
                new e_2("onRecordPostEvent", RecordPostEvent.class, ThreadMode.MAIN),
                new e_2("onQRStuffEvent", QRStuffEvent.class, ThreadMode.MAIN),
                new e_2("onJoinSuccess", ClassroomJoinSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Ten entries, mostly wordevents classes. wordevents.AppExitEvent is registered by seven
        // key classes: this one, EPubXActivity, WordsMemorySearchActivity, LiveActivity,
        // BookActivity, WordsBookDetailActivity and WordsMemoryMainActivity.
        // quitevents.AppQuitEvent, used by WelcomeActivityBeforInit, is a separate class, and an
        // entry for one does not cover the other.
        putIndex(new b_2(WordMemoryActivity.class, true, new e_2[] {
                new e_2("cloudDataSnaFail", wordevents.CloudSyncFailEvent.class, ThreadMode.MAIN),
                new e_2("updateNumn", wordevents.NumUpdateEvent.class, ThreadMode.MAIN),
                new e_2("updateWordsNum", wordevents.LocalDbInitEvent.class, ThreadMode.MAIN),
                new e_2("cloudWordsUpdateFinishEvent", wordevents.CloudWordsFinishEvent.class, ThreadMode.MAIN),
                new e_2("ApplicationExit", wordevents.AppExitEvent.class, ThreadMode.MAIN),
                new e_2("ProbationFinish", wordevents.ProbationFinishEvent.class, ThreadMode.MAIN),
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
                new e_2("showErrorView", wordevents.ShowErrorEvent.class, ThreadMode.MAIN),
                new e_2("onResetInitEvent", wordevents.ResetInitEvent.class, ThreadMode.MAIN),
        }));

        // Nine entries. Three of them, onRefreshPreMaterial, onRecordPullSuccess and
        // onMarsRecordSuccess, use the two-argument form without a ThreadMode.
        // ClassHourMenuFragment has the same nine pairs in the same order, but in a separate
        // array, so an edit to one list has to be repeated by hand to keep them alike.
        putIndex(new b_2(CourseDetailMenuFragment.class, true, new e_2[] {
                new e_2("onRefreshPreMaterial", EmptyHeader.class),
                new e_2("onRecordPullSuccess", PairResult.class),
                new e_2("CourseMenuUnitScreeEvent", courseevents.UnitScreenEvent.class, ThreadMode.MAIN),
                new e_2("onHighlight", courseevents.HighlightEvent.class, ThreadMode.MAIN),
                new e_2("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
                new e_2("onGetBookInfo", CourseBookInfoEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomChoosed", courseevents.ClassroomChosenEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomConfirmed", courseevents.ClassroomConfirmedEvent.class, ThreadMode.MAIN),
                new e_2("onNewDataEvent", courseevents.NewDataEvent.class, ThreadMode.MAIN),
        }));

        // Two entries whose event classes, EmptyLabel and FlagEntry, come from dict.holder. Event
        // classes here are matched by the Class object alone, so these holder types work as keys
        // like any class named as an event.
        putIndex(new b_2(QRActivateFragment.class, true, new e_2[] {
                new e_2("setMailAndTel", EmptyLabel.class, ThreadMode.MAIN),
                new e_2("onActivateEvent", FlagEntry.class, ThreadMode.MAIN),
        }));

        // One entry for ScrollToTopEvent. It appears only here, so this fragment is the only key
        // class whose array holds that event class.
        putIndex(new b_2(DictInterpretContentFragment.class, true, new e_2[] {
                new e_2("onScrollToTop", ScrollToTopEvent.class, ThreadMode.MAIN),
        }));

        // One entry for QuitViewerEvent. a compares the exact Class object, so a subclass of this
        // fragment gets null from a for its own class unless it has a block of its own. This
        // method does not walk up to a superclass.
        putIndex(new b_2(com.bravano.vvportal.fragment.ViewerAwareFragment.class, true, new e_2[] {
                new e_2("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. onBabyInfoChangeEvent and onGetBabyInfo, with
        // babyevents.BabyInfoChangeEvent and babyevents.BabyInfoEvent, also appear in
        // PersonalFragment. HeaderHolder and FragmentReturnEvent come from dict.holder.
        putIndex(new b_2(BabyHomeFragment.class, true, new e_2[] {
                new e_2("onBabyInfoChangeEvent", babyevents.BabyInfoChangeEvent.class, ThreadMode.MAIN),
                new e_2("onGetBabyInfo", babyevents.BabyInfoEvent.class, ThreadMode.MAIN),
                new e_2("showGiftCoinDialogFragment", HeaderHolder.class, ThreadMode.MAIN),
                new e_2("fragmentReturnEvent", FragmentReturnEvent.class, ThreadMode.MAIN),
        }));

        // Twenty-eight entries for the EPUB reader. The first, onRecordPullSuccess with
        // PairResult, has no ThreadMode. onShareNoteInLifeEvent is paired with two classes,
        // ShareNoteInLifeEvent and LifeShareEvent. SwitchFontEvent is registered here and in
        // MenuStatusFragment, FontPageFragment and ChapterMenuFragment, four key classes in all.
        putIndex(new b_2(EPubXActivity.class, true, new e_2[] {
                new e_2("onRecordPullSuccess", PairResult.class),
                new e_2("restoreScreenOrientation", epubevents.RestoreOrientationEvent.class, ThreadMode.MAIN),
                new e_2("onComputeEvent", epubevents.ComputeEvent.class, ThreadMode.MAIN),
                new e_2("onPageEvent", epubevents.PageEvent.class, ThreadMode.MAIN),
                new e_2("onTurnSearchPage", TurnSearchPageEvent.class, ThreadMode.MAIN),
                new e_2("onTurnChapterEvent", epubevents.TurnChapterEvent.class, ThreadMode.MAIN),
                new e_2("onHideToolBarEvent", epubevents.HideToolBarEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
                new e_2("onShowAltDataEvent", epubevents.ShowAltDataEvent.class, ThreadMode.MAIN),
                new e_2("onShowEditNoteEvent", epubevents.ShowEditNoteEvent.class, ThreadMode.MAIN),
                new e_2("onJumpNoteEvent", epubevents.JumpNoteEvent.class, ThreadMode.MAIN),
                new e_2("onHideNoteEvent", epubevents.HideNoteEvent.class, ThreadMode.MAIN),
                new e_2("onCancelEditNoteEvent", epubevents.CancelEditNoteEvent.class, ThreadMode.MAIN),
                new e_2("onSaveNoteEvent", epubevents.SaveNoteEvent.class, ThreadMode.MAIN),
                new e_2("onFinishNoteEvent", epubevents.FinishNoteEvent.class, ThreadMode.MAIN),
                new e_2("onCopyNoteEvent", epubevents.CopyNoteEvent.class, ThreadMode.MAIN),
                new e_2("onShareNoteEvent", epubevents.ShareNoteEvent.class, ThreadMode.MAIN),
                new e_2("onCancelShareNoteEvent", epubevents.CancelShareNoteEvent.class, ThreadMode.MAIN),
                new e_2("onShareNoteInFriendEvent", ShareNoteInFriendEvent.class, ThreadMode.MAIN),
                new e_2("onShareNoteInLifeEvent", epubevents.ShareNoteInLifeEvent.class, ThreadMode.MAIN),
                new e_2("onShareNoteInLifeEvent", epubevents.LifeShareEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchMenuItemEvent", SwitchMenuItemEvent.class, ThreadMode.MAIN),
                new e_2("ApplicationExit", wordevents.AppExitEvent.class, ThreadMode.MAIN),
                new e_2("onShowWebPageEvent", ShowWebPageEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchProgressDialogEvent", SwitchProgressDialogEvent.class, ThreadMode.MAIN),
                new e_2("onRenditionPageChange", RenditionPageChangeEvent.class, ThreadMode.MAIN),
                new e_2("BookMarkDeleteEvent", epubevents.BookMarkDeleteEvent.class, ThreadMode.MAIN),
                new e_2("quitBookEvent", epubevents.QuitBookEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. The last, onRecordPullSuccess with PairResult, has no ThreadMode.
        // PairResult is registered by seven key classes, and every one of those entries leaves out
        // the ThreadMode. SpeedUpdateEvent is shared with MultimediaService, LiveActivity and
        // MultimediaVideoFragment, all under onSpeedUpdate.
        putIndex(new b_2(MultimediaActivity.class, true, new e_2[] {
                new e_2("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
                new e_2("VideoDragTimeEvent", viewerloading.VideoDragTimeEvent.class, ThreadMode.MAIN),
                new e_2("onRecordPullSuccess", PairResult.class),
        }));

        // One entry for microlibevents.ItemFavEvent under onItemFavEvent.
        // MicroLibItemDetailFragment registers the same pair as its first entry.
        putIndex(new b_2(FavoriteFragment.class, true, new e_2[] {
                new e_2("onItemFavEvent", microlibevents.ItemFavEvent.class, ThreadMode.MAIN),
        }));

        // Six entries, all MAIN. RechargeFragmentV2 registers the same six pairs in a different
        // order, plus an onPaySuccess entry for vipevents.VipPaySuccessEvent. Order inside an
        // array is kept because it is an array, but whether order matters is up to e_2's
        // consumers.
        putIndex(new b_2(RechargeFragment.class, true, new e_2[] {
                new e_2("onOrderInfoSuccess", payevents.OrderInfoSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.OrderPaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPayFail", payevents.PayFailEvent.class, ThreadMode.MAIN),
                new e_2("onGetRechargeCoin", com.bravano.vvportal.recharge.RechargeCoinEvent.class, ThreadMode.MAIN),
                new e_2("onRechargeCoinClick", com.bravano.vvportal.recharge.RechargeCoinClickEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. onHighlight is paired with courseevents.DictHighlightEvent, while the
        // course menu fragments, CourseDetailFragment and ClassroomFragment pair the same string
        // with courseevents.HighlightEvent. These are two different classes, so they are two
        // different entries.
        putIndex(new b_2(DictMainFragment.class, true, new e_2[] {
                new e_2("onFavChange", dictevents.FavChangeEvent.class, ThreadMode.MAIN),
                new e_2("onDictInitFail", dictevents.DictInitFailEvent.class, ThreadMode.MAIN),
                new e_2("onHighlight", courseevents.DictHighlightEvent.class, ThreadMode.MAIN),
        }));

        // Three share-result entries, the same three pairs in the same order as the first three of
        // ShareDialogFragment. That dialog adds a fourth entry, onShareFail, which this fragment
        // does not have.
        putIndex(new b_2(CourseCardFinishFragment.class, true, new e_2[] {
                new e_2("onShareUrlSuccess", shareevents.ShareUrlSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onShareUrlFail", shareevents.ShareUrlFailEvent.class, ThreadMode.MAIN),
                new e_2("onShareSuccess", shareevents.ShareSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. getUserToken uses the five-argument e_2 form, adding the values 0 and
        // true after ThreadMode.MAIN. webAppMianActivity registers TokenRefreshEvent the same way,
        // and PersonalFragment's organizationInfo is the only other entry in the table with those
        // extra arguments.
        putIndex(new b_2(BaseActivity.class, true, new e_2[] {
                new e_2("EssayLoginEvent", DataSourceHolder.class, ThreadMode.MAIN),
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("getUserToken", TokenRefreshEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Four entries, identical to the last four of QuestionVideoFragment.
        // viewerevents.RefreshPageEvent and viewerevents.QuestionCheckClickEvent come from the
        // viewer package, and the two answer-related classes come from questionevents.
        putIndex(new b_2(questionviewer.QuestionPageFragment.class, true, new e_2[] {
                new e_2("acceptRefreshPageEvent", viewerevents.RefreshPageEvent.class, ThreadMode.MAIN),
                new e_2("onQuestionCheckClick", viewerevents.QuestionCheckClickEvent.class, ThreadMode.MAIN),
                new e_2("onCommitAnswer", questionevents.CommitAnswerEvent.class, ThreadMode.MAIN),
                new e_2("highlightAnswerBlank", questionevents.HighlightAnswerBlankEvent.class, ThreadMode.MAIN),
        }));

        // One entry with NumberHolder, a dict.holder class, under getLastStudyIdEvent. This is the
        // only registration of NumberHolder. The key class is a view holder.
        putIndex(new b_2(BookInfoLessonHolder.class, true, new e_2[] {
                new e_2("getLastStudyIdEvent", NumberHolder.class, ThreadMode.MAIN),
        }));

        // Five entries. WebPageStateChangeEvent is imported from courseevents, while the other
        // course event classes are named by package. CardButtonClickEvent comes from the card UI
        // package.
        putIndex(new b_2(CourseCardFragment.class, true, new e_2[] {
                new e_2("onContentReady", courseevents.CardContentReadyEvent.class, ThreadMode.MAIN),
                new e_2("onPageSelect", courseevents.PageSelectEvent.class, ThreadMode.MAIN),
                new e_2("onWebPageStateChange", WebPageStateChangeEvent.class, ThreadMode.MAIN),
                new e_2("onTurnClick", courseevents.TurnClickEvent.class, ThreadMode.MAIN),
                new e_2("onBtnClick", com.bravano.vvportal.course.ui.card.CardButtonClickEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. onPaySuccess is paired with both payevents.OrderPaySuccessEvent and
        // vipevents.VipPaySuccessEvent. loginevents.LoginResponseEvent under onLoginResponse is
        // shared with BaseActivity, WordMemoryActivity, RegisterTwoFragment, PersonalFragment,
        // ElectronicTextBookDetailFragment, BrowserActivity and LoginFragment.
        putIndex(new b_2(VipDetailFragment.class, true, new e_2[] {
                new e_2("onCloseAgreement", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.OrderPaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", vipevents.VipPaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // One entry. Its name string is DeviceConnectedEvent, the same text as the simple name of
        // its event class. The string is stored as written, so keeping it in step with the real
        // handler is up to whoever edits this block.
        putIndex(new b_2(ScreeProjectionActivity.class, true, new e_2[] {
                new e_2("DeviceConnectedEvent", com.bravano.vvportal.screeprojection.DeviceConnectedEvent.class, ThreadMode.MAIN),
        }));

        // Two entries: onLoginResponse with LoginResponseEvent, and onChangePWDResponse with
        // ChangePasswordResponseEvent. The second pair also appears in PasswordChangeFragment and
        // ForgetPwdFragment.
        putIndex(new b_2(RegisterTwoFragment.class, true, new e_2[] {
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("onChangePWDResponse", loginevents.ChangePasswordResponseEvent.class, ThreadMode.MAIN),
        }));

        // Seventeen entries. checkVipClickEvent has no ThreadMode, and organizationInfo carries
        // the extra 0 and true arguments. openVipCenterEvent is paired with two different classes,
        // vipevents.OpenVipCenterEvent and VipCenterOpenEvent. app.session.MessageEvent is shared
        // with MessageFragment.
        putIndex(new b_2(PersonalFragment.class, true, new e_2[] {
                new e_2("updataOrgName", TitleHolder.class, ThreadMode.MAIN),
                new e_2("getMessageFlag", BooleanHolder.class, ThreadMode.MAIN),
                new e_2("onUserCancelSuccess", userevents.UserCancelSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onChildReturnClick", EmptyRecord.class, ThreadMode.MAIN),
                new e_2("onCloseAgreement", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
                new e_2("checkVipClickEvent", userevents.CheckVipClickEvent.class),
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("onGetBabyInfo", babyevents.BabyInfoEvent.class, ThreadMode.MAIN),
                new e_2("onBabyInfoChangeEvent", babyevents.BabyInfoChangeEvent.class, ThreadMode.MAIN),
                new e_2("openVipCenterEvent", vipevents.OpenVipCenterEvent.class, ThreadMode.MAIN),
                new e_2("openVipCenterEvent", com.bravano.vvportal.vip.VipCenterOpenEvent.class, ThreadMode.MAIN),
                new e_2("onSuccess", payevents.OrderPaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onGetMessage", app.session.MessageEvent.class, ThreadMode.MAIN),
                new e_2("onSettingUserCancelClick", userevents.UserCancelClickEvent.class, ThreadMode.MAIN),
                new e_2("onGetRechargeCoin", com.bravano.vvportal.recharge.RechargeCoinEvent.class, ThreadMode.MAIN),
                new e_2("organizationInfo", webevents.OrganizationInfoEvent.class, ThreadMode.MAIN, 0, true),
                new e_2("into88VipDetailFragment", userevents.VipDetailOpenEvent.class, ThreadMode.MAIN),
        }));

        // Six entries. onPayGetBookSuccessEvent uses SearchItemState, which GetBookDialogFragment
        // and ReceiveBookDialogFragment register under onGetBookSuccess. The last two entries
        // repeat MultimediaCtlFragment's service connect and disconnect pairs.
        putIndex(new b_2(BaseDetailFragment.class, true, new e_2[] {
                new e_2("onPaySuccess", vipevents.VipPaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPayGetBookSuccessEvent", SearchItemState.class, ThreadMode.MAIN),
                new e_2("onBookDetailSuccess", QueryRow.class, ThreadMode.MAIN),
                new e_2("handleQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
                new e_2("onServiceConnected", ServiceConnectedEvent.class, ThreadMode.MAIN),
                new e_2("onServiceDisconnected", mediaevents.ServiceDisconnectedEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onGetMessage with app.session.MessageEvent. The name string and class are the
        // same as in PersonalFragment, but the entries are stored under different keys.
        putIndex(new b_2(com.bravano.vvportal.personal.MessageFragment.class, true, new e_2[] {
                new e_2("onGetMessage", app.session.MessageEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. userevents.DatePickedEvent under onDatePicked is registered by four key
        // classes: this one, BabyInfoChangeFragment, EditInfoFragment and BabyGRAddFragment.
        // babyevents.CloseErrorAlertEvent is shared with BabyInfoChangeFragment.
        putIndex(new b_2(BabyInitFragment.class, true, new e_2[] {
                new e_2("onDatePicked", userevents.DatePickedEvent.class, ThreadMode.MAIN),
                new e_2("closeErrAlert", babyevents.CloseErrorAlertEvent.class, ThreadMode.MAIN),
        }));

        // Five entries, four from oralevents and one AgreementEvents.CloseEvent. The key class is
        // named with its package, oralmenu.OralMenuFragment, because it is not imported.
        putIndex(new b_2(oralmenu.OralMenuFragment.class, true, new e_2[] {
                new e_2("onGoReadComment", oralevents.GoReadCommentEvent.class, ThreadMode.MAIN),
                new e_2("onGoSimulate", oralevents.GoSimulateEvent.class, ThreadMode.MAIN),
                new e_2("onGoAct", oralevents.GoActEvent.class, ThreadMode.MAIN),
                new e_2("onGoSetting", oralevents.GoSettingEvent.class, ThreadMode.MAIN),
                new e_2("onCloseAgreement", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
        }));

        // One entry, CollectionChangeEvent from dict.holder under onCollChange. It is registered
        // only here.
        putIndex(new b_2(BookcaseFragment.class, true, new e_2[] {
                new e_2("onCollChange", CollectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // One entry, ApplicationExit with wordevents.AppExitEvent. The same pair appears in
        // WordMemoryActivity, EPubXActivity, WordsBookDetailActivity and WordsMemoryMainActivity,
        // while LiveActivity and BookActivity register that class under AppQuitEvent.
        putIndex(new b_2(WordsMemorySearchActivity.class, true, new e_2[] {
                new e_2("ApplicationExit", wordevents.AppExitEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. onChangeRichUrl and setCourseName with their mediaevents classes also
        // appear in MultimediaVideoFragment, which additionally registers ChangeRichUrlEvent under
        // a second name, onPlayLesson.
        putIndex(new b_2(MultimediaMainFragment.class, true, new e_2[] {
                new e_2("onChangeRichUrl", mediaevents.ChangeRichUrlEvent.class, ThreadMode.MAIN),
                new e_2("onChangeCover", mediaevents.ChangeCoverEvent.class, ThreadMode.MAIN),
                new e_2("setCourseName", mediaevents.CourseNameEvent.class, ThreadMode.MAIN),
        }));

        // Same nine pairs, in the same order, as CourseDetailMenuFragment, including the three
        // two-argument entries with no ThreadMode. The two blocks are separate arrays under
        // separate keys.
        putIndex(new b_2(ClassHourMenuFragment.class, true, new e_2[] {
                new e_2("onRefreshPreMaterial", EmptyHeader.class),
                new e_2("onRecordPullSuccess", PairResult.class),
                new e_2("CourseMenuUnitScreeEvent", courseevents.UnitScreenEvent.class, ThreadMode.MAIN),
                new e_2("onHighlight", courseevents.HighlightEvent.class, ThreadMode.MAIN),
                new e_2("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
                new e_2("onGetBookInfo", CourseBookInfoEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomChoosed", courseevents.ClassroomChosenEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomConfirmed", courseevents.ClassroomConfirmedEvent.class, ThreadMode.MAIN),
                new e_2("onNewDataEvent", courseevents.NewDataEvent.class, ThreadMode.MAIN),
        }));

        // Six entries. onBloodPicked takes WordHolder from dict.holder. onChangeEvent pairs
        // babyevents.BabyInfoChangeEvent with a name that differs from the onBabyInfoChangeEvent
        // string used for that class in BabyHomeFragment and PersonalFragment.
        putIndex(new b_2(BabyInfoChangeFragment.class, true, new e_2[] {
                new e_2("closeErrAlert", babyevents.CloseErrorAlertEvent.class, ThreadMode.MAIN),
                new e_2("onNickNameMod", userevents.NickNameModEvent.class, ThreadMode.MAIN),
                new e_2("onGenderPicked", userevents.GenderPickedEvent.class, ThreadMode.MAIN),
                new e_2("onDatePicked", userevents.DatePickedEvent.class, ThreadMode.MAIN),
                new e_2("onBloodPicked", WordHolder.class, ThreadMode.MAIN),
                new e_2("onChangeEvent", babyevents.BabyInfoChangeEvent.class, ThreadMode.MAIN),
        }));

        // Seven entries. onPaySuccess is paired with both vipevents.VipPaySuccessEvent and
        // payevents.OrderPaySuccessEvent. The other five pairs match RechargeFragment's remaining
        // entries, listed in a different order.
        putIndex(new b_2(RechargeFragmentV2.class, true, new e_2[] {
                new e_2("onGetRechargeCoin", com.bravano.vvportal.recharge.RechargeCoinEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("onRechargeCoinClick", com.bravano.vvportal.recharge.RechargeCoinClickEvent.class, ThreadMode.MAIN),
                new e_2("onOrderInfoSuccess", payevents.OrderInfoSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", vipevents.VipPaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.OrderPaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onPayFail", payevents.PayFailEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. The first event class, UndoEventBus, comes from a utility package of a
        // separate library. Any class object works as an event class here, whatever package it
        // lives in.
        putIndex(new b_2(MusicBookBoardFragment.class, true, new e_2[] {
                new e_2("showUndoRedo", UndoEventBus.class, ThreadMode.MAIN),
                new e_2("controlViewVisEvent", boardevents.ControlViewVisibilityEvent.class, ThreadMode.MAIN),
        }));

        // Three entries from dictevents: TitleUpdateEvent, JumpWordEvent and PopWordEvent, each
        // registered only under this key class.
        putIndex(new b_2(DictInterpretFragment.class, true, new e_2[] {
                new e_2("onTitleUpdate", dictevents.TitleUpdateEvent.class, ThreadMode.MAIN),
                new e_2("onJumpWord", dictevents.JumpWordEvent.class, ThreadMode.MAIN),
                new e_2("onPopWord", dictevents.PopWordEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onSearchComplete with epubevents.SearchCompleteEvent, registered only here.
        putIndex(new b_2(EPubXSearchFragment.class, true, new e_2[] {
                new e_2("onSearchComplete", epubevents.SearchCompleteEvent.class, ThreadMode.MAIN),
        }));

        // One entry using JsonHolder from the audio package as its event class, under
        // historyItemClickEvent. It is the only registration of that class.
        putIndex(new b_2(OralSimuActivity.class, true, new e_2[] {
                new e_2("historyItemClickEvent", JsonHolder.class, ThreadMode.MAIN),
        }));

        // Forty-three entries, the largest block. onCreateMultiMediaSession has no ThreadMode.
        // onOpenStudyRecordPage is paired with three classes, onOpenClassroomBook with two and
        // onBookItemClick with two, so name strings repeat within this one array. Many event
        // classes come from dict.holder.
        putIndex(new b_2(CourseActivity.class, true, new e_2[] {
                new e_2("removeAllCtl", mediaevents.RemoveAllCtlEvent.class, ThreadMode.MAIN),
                new e_2("onCreateMediaCtl", mediaevents.CreateMediaCtlEvent.class, ThreadMode.MAIN),
                new e_2("onDestroyMediaCtl", mediaevents.DestroyMediaCtlEvent.class, ThreadMode.MAIN),
                new e_2("onCreateMultiMediaSession", mediaevents.CreateMediaSessionEvent.class),
                new e_2("onDestroyMediaSessionAndCTLEvent", mediaevents.DestroyMediaSessionEvent.class, ThreadMode.MAIN),
                new e_2("RecommendCtlConEvent", FlagHolder.class, ThreadMode.MAIN),
                new e_2("onFavCardActivity", EntryPair.class, ThreadMode.MAIN),
                new e_2("onFavSelectAction", PageSegment.class, ThreadMode.MAIN),
                new e_2("onOpenStudyRecordPage", TrainingHolder.class, ThreadMode.MAIN),
                new e_2("onOpenStudyRecordPage", RulePair.class, ThreadMode.MAIN),
                new e_2("onOpenStudyRecordPage", trainingevents.StudyRecordOpenEvent.class, ThreadMode.MAIN),
                new e_2("onOpenClassroomBook", RuleEntry.class, ThreadMode.MAIN),
                new e_2("onOpenClassroomBook", trainingevents.ClassroomBookOpenEvent.class, ThreadMode.MAIN),
                new e_2("addCourseContentFragment", courseevents.AddCourseContentEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomChoose", ReadState.class, ThreadMode.MAIN),
                new e_2("onGetRemoteBookInfo", app.session.RemoteBookInfoEvent.class, ThreadMode.MAIN),
                new e_2("onAddBookDetail", EntryHolder.class, ThreadMode.MAIN),
                new e_2("openClassHourDetailEvent", ScoredEntry.class, ThreadMode.MAIN),
                new e_2("onChannelMoreClick", MoreClickEvent.class, ThreadMode.MAIN),
                new e_2("BookDetailClickEvent", QueryState.class, ThreadMode.MAIN),
                new e_2("onSpecialColumnClick", DisplayCounter.class, ThreadMode.MAIN),
                new e_2("onGetWebUrlEntityResponse", SourceHolder.class, ThreadMode.MAIN),
                new e_2("finishViewOpenBook", viewerloading.FinishViewOpenBookEvent.class, ThreadMode.MAIN),
                new e_2("finishViewNotOpenBook", viewerloading.FinishViewNotOpenBookEvent.class, ThreadMode.MAIN),
                new e_2("onChannelSeriesMoreClick", VisibilityState.class, ThreadMode.MAIN),
                new e_2("onSpecialColumnDetailClick", EntryRef2.class, ThreadMode.MAIN),
                new e_2("onCourseItemClick", EntryOwner.class, ThreadMode.MAIN),
                new e_2("onBookItemClick", EntryRef.class, ThreadMode.MAIN),
                new e_2("onBookItemClick", IndexedEntry.class, ThreadMode.MAIN),
                new e_2("onDirectJumpEvent", DirectJumpEvent.class, ThreadMode.MAIN),
                new e_2("addOrgMainPageFragment", OrgHolder.class, ThreadMode.MAIN),
                new e_2("showPoint", com.bravano.vvportal.point.ShowPointEvent.class, ThreadMode.MAIN),
                new e_2("showPoint", com.bravano.vvportal.point.ClosePointEvent.class, ThreadMode.MAIN),
                new e_2("onDownloadErr", downloadevents.DownloadErrorEvent.class, ThreadMode.MAIN),
                new e_2("webSwitchMain", SwitchMainEvent.class, ThreadMode.MAIN),
                new e_2("webLogin", userevents.LoginEvent.class, ThreadMode.MAIN),
                new e_2("onBabyGRShow", babyevents.BabyGrowthRecordShowEvent.class, ThreadMode.MAIN),
                new e_2("onBabyAbilityShow", babyevents.BabyAbilityShowEvent.class, ThreadMode.MAIN),
                new e_2("onTrainingDetailClick", trainingevents.TrainingDetailClickEvent.class, ThreadMode.MAIN),
                new e_2("courseToTrainingFragment", TrainingBeanHolder.class, ThreadMode.MAIN),
                new e_2("onTrainingItemDescriptionClick", trainingevents.TrainingItemDescriptionClickEvent.class, ThreadMode.MAIN),
                new e_2("onTrainingMoreClick", trainingevents.TrainingMoreClickEvent.class, ThreadMode.MAIN),
                new e_2("onTrainingMenuClick", trainingevents.TrainingMenuClickEvent.class, ThreadMode.MAIN),
        }));

        // Two entries from the search view package: SearchResultClickEvent under
        // onSearchResultClick and SearchMoreClickEvent under onSearchMoreClick.
        putIndex(new b_2(ViewerSearchFragment.class, true, new e_2[] {
                new e_2("onSearchResultClick", com.bravano.vvportal.search.view.SearchResultClickEvent.class, ThreadMode.MAIN),
                new e_2("onSearchMoreClick", com.bravano.vvportal.search.view.SearchMoreClickEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. The key class is named with its full package. musicevents.MusicBookEvent
        // is registered under the generic string onEvent, which appears nowhere else in the table.
        putIndex(new b_2(com.bravano.vvportal.fragment.musicbookfragments.MusicBookMenuFragment.class, true, new e_2[] {
                new e_2("onEvent", musicevents.MusicBookEvent.class, ThreadMode.MAIN),
                new e_2("TimeSignaTureSelectFragmentEvent", musicevents.TimeSignatureSelectEvent.class, ThreadMode.MAIN),
                new e_2("mesResFragmentEvent", musicevents.MesResFragmentEvent.class, ThreadMode.MAIN),
                new e_2("annotationFragmentQuitEvent", boardevents.AnnotationQuitEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. onItemFavEvent with microlibevents.ItemFavEvent matches FavoriteFragment.
        // ItemDetailDataEvent is registered only here.
        putIndex(new b_2(MicroLibItemDetailFragment.class, true, new e_2[] {
                new e_2("onItemFavEvent", microlibevents.ItemFavEvent.class, ThreadMode.MAIN),
                new e_2("onItemDetalData", microlibevents.ItemDetailDataEvent.class, ThreadMode.MAIN),
        }));

        // Two entries from viewerevents, one for question-check visibility and one for PDF pager
        // scroll state. Both event classes appear only in this block.
        putIndex(new b_2(BookToolBarFragment.class, true, new e_2[] {
                new e_2("setBtnQuestionCheckVisibility", viewerevents.QuestionCheckVisibilityEvent.class, ThreadMode.MAIN),
                new e_2("onPDFPagerScrollStateChange", viewerevents.PdfPagerScrollStateEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. wordevents.AppExitEvent is registered here under AppQuitEvent, the same
        // string BookActivity uses. LessonClickEvent under performClick and
        // liveevents.LiveBookInfoEvent under getBookInfoEvent appear only here.
        putIndex(new b_2(LiveActivity.class, true, new e_2[] {
                new e_2("getBookInfoEvent", liveevents.LiveBookInfoEvent.class, ThreadMode.MAIN),
                new e_2("AppQuitEvent", wordevents.AppExitEvent.class, ThreadMode.MAIN),
                new e_2("performClick", LessonClickEvent.class, ThreadMode.MAIN),
                new e_2("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. onWXAuthEvent with LabelState uses the two-argument form without a
        // ThreadMode. The other two, EmptyCount and BoolHolder from dict.holder, pass
        // ThreadMode.MAIN.
        putIndex(new b_2(PromoFragment.class, true, new e_2[] {
                new e_2("onDataEvent", EmptyCount.class, ThreadMode.MAIN),
                new e_2("onWXAuthEvent", LabelState.class),
                new e_2("onCheckoutEvent", BoolHolder.class, ThreadMode.MAIN),
        }));

        // Three entries. StopVideoEvent from dict.holder under shouldStopVideoAndRemoveView is
        // registered only here, while QuitViewerEvent and payevents.PaySuccessEvent also appear in
        // other blocks.
        putIndex(new b_2(detail.VideoDetailFragment.class, true, new e_2[] {
                new e_2("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("shouldStopVideoAndRemoveView", StopVideoEvent.class, ThreadMode.MAIN),
        }));

        // One entry whose key class is a UI model rather than a fragment or activity.
        // courseevents.TopBarHideEvent is registered only here.
        putIndex(new b_2(CourseDetailUIModelMuke.class, true, new e_2[] {
                new e_2("setTopBarHideEvent", courseevents.TopBarHideEvent.class, ThreadMode.MAIN),
        }));

        // Four share-result entries. The first three match CourseCardFinishFragment's block in
        // order, and onShareFail with shareevents.ShareFailEvent is the extra one.
        putIndex(new b_2(ShareDialogFragment.class, true, new e_2[] {
                new e_2("onShareUrlSuccess", shareevents.ShareUrlSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onShareUrlFail", shareevents.ShareUrlFailEvent.class, ThreadMode.MAIN),
                new e_2("onShareSuccess", shareevents.ShareSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onShareFail", shareevents.ShareFailEvent.class, ThreadMode.MAIN),
        }));

        // Seventeen entries, nearly all from loginevents and userevents.
        // loginevents.UnbindPhoneEvent is paired with two different names here, userUnbindPnEvent
        // and onUserUnBindPnEvent. The same event class therefore has two entries in this one
        // array.
        putIndex(new b_2(EditInfoFragment.class, true, new e_2[] {
                new e_2("onUnBindMailEvent", loginevents.UnbindMailEvent.class, ThreadMode.MAIN),
                new e_2("onUnbindQQEvent", loginevents.UnbindQQEvent.class, ThreadMode.MAIN),
                new e_2("onUnbindWXEvent", loginevents.UnbindWXEvent.class, ThreadMode.MAIN),
                new e_2("userUnbindPnEvent", loginevents.UnbindPhoneEvent.class, ThreadMode.MAIN),
                new e_2("onUserAuthInfoEvent", loginevents.UserAuthInfoEvent.class, ThreadMode.MAIN),
                new e_2("onUserBindPhEvent", loginevents.BindPhoneEvent.class, ThreadMode.MAIN),
                new e_2("onUserBindMailEvent", loginevents.BindMailEvent.class, ThreadMode.MAIN),
                new e_2("onUserBindQQEvent", loginevents.BindQQEvent.class, ThreadMode.MAIN),
                new e_2("onUserBindWXCallBackEvent", loginevents.BindWXCallbackEvent.class, ThreadMode.MAIN),
                new e_2("onQQLoginComplete", loginevents.QQLoginCompleteEvent.class, ThreadMode.MAIN),
                new e_2("onUserBindWXEvent", loginevents.BindWXEvent.class, ThreadMode.MAIN),
                new e_2("onDatePicked", userevents.DatePickedEvent.class, ThreadMode.MAIN),
                new e_2("onUserUnBindPnEvent", loginevents.UnbindPhoneEvent.class, ThreadMode.MAIN),
                new e_2("onProvincePicked", userevents.ProvincePickedEvent.class, ThreadMode.MAIN),
                new e_2("onGradePicked", userevents.GradePickedEvent.class, ThreadMode.MAIN),
                new e_2("onGenderPicked", userevents.GenderPickedEvent.class, ThreadMode.MAIN),
                new e_2("onNickNameMod", userevents.NickNameModEvent.class, ThreadMode.MAIN),
        }));

        // One entry whose event class, LogPushEvent, is nested inside the key class itself. Java
        // lets an outer class and its nested class be referenced independently by their class
        // literals.
        putIndex(new b_2(com.bravano.vvportal.fragment.LogPushFragment.class, true, new e_2[] {
                new e_2("onLogPush", com.bravano.vvportal.fragment.LogPushFragment.LogPushEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. The key class is named with its epubmenu package. onSwitchFontEvent with
        // SwitchFontEvent repeats a pair from EPubXActivity, FontPageFragment and
        // ChapterMenuFragment.
        putIndex(new b_2(epubmenu.MenuStatusFragment.class, true, new e_2[] {
                new e_2("onSwitchMenuStatusEvent", epubevents.SwitchMenuStatusEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
        }));

        // One entry, payResultCallBack with PayResultEvent. That event class is registered by
        // eleven key classes, under payResultCallBack or checkVipPayResultEvent.
        putIndex(new b_2(OralSimuDetailFragment.class, true, new e_2[] {
                new e_2("payResultCallBack", PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. EmptyTitle, ARMainEvent and ARScanEvent come from dict.holder.
        // onNotifyLogin with mediaevents.NotifyLoginEvent is shared with MultimediaService,
        // RechargeFragment, RechargeFragmentV2 and other classes.
        putIndex(new b_2(WelcomeActivity.class, true, new e_2[] {
                new e_2("onAPClose", EmptyTitle.class, ThreadMode.MAIN),
                new e_2("onARMainEvent", ARMainEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("onARScanEvent", ARScanEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. onClassroomChosen with courseevents.ClassroomChosenEvent also appears in
        // CourseDetailFragment. The course menu fragments and CourseDetailIntroFragment pair that
        // class with the string onClassroomChoosed.
        putIndex(new b_2(ElectronicTextBookDetailFragment.class, true, new e_2[] {
                new e_2("payResultCallBack", PayResultEvent.class, ThreadMode.MAIN),
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomChosen", courseevents.ClassroomChosenEvent.class, ThreadMode.MAIN),
        }));

        // Two entries: onGetCodeResponse and onVerifyResponse. ForgetPwdFragment and
        // RegisterOneFragment register the same pairs.
        putIndex(new b_2(RegisterFragment.class, true, new e_2[] {
                new e_2("onGetCodeResponse", loginevents.GetCodeResponseEvent.class, ThreadMode.MAIN),
                new e_2("onVerifyResponse", loginevents.VerifyResponseEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. mediaevents.NotifyLoginEvent is registered here under onLogin, while the
        // seven other classes that take it use onNotifyLogin. LearnStateChangeEvent appears here
        // under onLearnStatusChange and in BookshelfFragment under onLearnStateChange.
        putIndex(new b_2(BookStoreActivity.class, true, new e_2[] {
                new e_2("onARActionClick", arevents.ARActionClickEvent.class, ThreadMode.MAIN),
                new e_2("onLogout", EmptyToken.class, ThreadMode.MAIN),
                new e_2("onLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("onLearnStatusChange", LearnStateChangeEvent.class, ThreadMode.MAIN),
        }));

        // Six entries. Three use the two-argument form with no ThreadMode: onCourseExamContent,
        // onRecordPullSuccess and onMarsRecordSuccess. courseevents.ScrollHeadEvent appears only
        // here.
        putIndex(new b_2(CourseDetailFragment.class, true, new e_2[] {
                new e_2("onCourseExamContent", CourseExamContentEvent.class),
                new e_2("onRecordPullSuccess", PairResult.class),
                new e_2("scrollHead", courseevents.ScrollHeadEvent.class, ThreadMode.MAIN),
                new e_2("onHighlight", courseevents.HighlightEvent.class, ThreadMode.MAIN),
                new e_2("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
                new e_2("onClassroomChosen", courseevents.ClassroomChosenEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. onGetBookSuccess is paired with both SearchItemState and ResourceState.
        // ReceiveBookDialogFragment registers exactly the same three pairs in the same order.
        putIndex(new b_2(com.bravano.vvportal.fragment.dialog.GetBookDialogFragment.class, true, new e_2[] {
                new e_2("onGetBookSuccess", SearchItemState.class, ThreadMode.MAIN),
                new e_2("onGetBookSuccess", ResourceState.class, ThreadMode.MAIN),
                new e_2("onGetBookFail", IntHolder.class, ThreadMode.MAIN),
        }));

        // Five entries. The first, clearVideoEvent with questionviewer.ClearVideoEvent, is
        // followed by the same four pairs that QuestionPageFragment registers.
        putIndex(new b_2(questionviewer.QuestionVideoFragment.class, true, new e_2[] {
                new e_2("clearVideoEvent", questionviewer.ClearVideoEvent.class, ThreadMode.MAIN),
                new e_2("acceptRefreshPageEvent", viewerevents.RefreshPageEvent.class, ThreadMode.MAIN),
                new e_2("onQuestionCheckClick", viewerevents.QuestionCheckClickEvent.class, ThreadMode.MAIN),
                new e_2("onCommitAnswer", questionevents.CommitAnswerEvent.class, ThreadMode.MAIN),
                new e_2("highlightAnswerBlank", questionevents.HighlightAnswerBlankEvent.class, ThreadMode.MAIN),
        }));

        // One entry, QuitEvent with quitevents.AppQuitEvent. It is the only registration of that
        // class, and it is distinct from wordevents.AppExitEvent.
        putIndex(new b_2(WelcomeActivityBeforInit.class, true, new e_2[] {
                new e_2("QuitEvent", quitevents.AppQuitEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. onViewerPay is paired here with payevents.PaySuccessEvent, while
        // MicroLibActivity pairs the same string with PageRange. Each key class has its own array,
        // so the two do not conflict.
        putIndex(new b_2(CourseContentFragment.class, true, new e_2[] {
                new e_2("onViewerPay", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onGetBookInfo", BookInfoEvent.class, ThreadMode.MAIN),
                new e_2("onGetExpandTemplate", ItemListState.class, ThreadMode.MAIN),
                new e_2("onRemoteDataFinish", courseevents.RemoteDataFinishEvent.class, ThreadMode.MAIN),
        }));

        // One entry, CloseLoadingEvent with OptionalFlag, using the two-argument form without a
        // ThreadMode. The name string repeats the text of a class name, but it is stored only as a
        // string.
        putIndex(new b_2(com.bravano.vvportal.fragment.LoadingFragment.class, true, new e_2[] {
                new e_2("CloseLoadingEvent", OptionalFlag.class),
        }));

        // Two entries: loginSucess with webevents.LoginSuccessEvent and checkVipPayResultEvent
        // with PayResultEvent. The web fragment blocks further down repeat both pairs.
        putIndex(new b_2(PureWebActivity.class, true, new e_2[] {
                new e_2("loginSucess", webevents.LoginSuccessEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. finishViewOpenBook and finishViewNotOpenBook with their viewerloading
        // classes also appear in CourseActivity. updateProgress with UpdateProgressEvent appears
        // only here.
        putIndex(new b_2(ViewerLoadingActivity.class, true, new e_2[] {
                new e_2("finishViewOpenBook", viewerloading.FinishViewOpenBookEvent.class, ThreadMode.MAIN),
                new e_2("finishViewNotOpenBook", viewerloading.FinishViewNotOpenBookEvent.class, ThreadMode.MAIN),
                new e_2("updateProgress", viewerloading.UpdateProgressEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. cateevents.TopLevelSelectEvent under onTopLevelSelect is registered only
        // here, and so is MicroLibCateDataEvent.
        putIndex(new b_2(MicroLibCateFragment.class, true, new e_2[] {
                new e_2("onMicroLibCateDataEvent", microlibevents.MicroLibCateDataEvent.class, ThreadMode.MAIN),
                new e_2("onTopLevelSelect", cateevents.TopLevelSelectEvent.class, ThreadMode.MAIN),
        }));

        // Four entries for the web page fragment. WebTabFragment and WebContentFragment register
        // the same four pairs in other orders, and WebDetailFragment registers three of them,
        // leaving out logingRemove.
        putIndex(new b_2(webpages.WebPageFragment.class, true, new e_2[] {
                new e_2("logingRemove", webevents.LoginRemoveEvent.class, ThreadMode.MAIN),
                new e_2("loginSucess", webevents.LoginSuccessEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
                new e_2("reloadurl", webevents.ReloadUrlEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onNewsPraise with IndexHolder from dict.holder, registered only here.
        putIndex(new b_2(com.bravano.vvportal.fragment.NewsFragment.class, true, new e_2[] {
                new e_2("onNewsPraise", IndexHolder.class, ThreadMode.MAIN),
        }));

        // One entry, payResultCallBack with PayResultEvent, the same pair as
        // OralSimuDetailFragment and ElectronicTextBookDetailFragment.
        putIndex(new b_2(PsychologicalTestsDetailFragment.class, true, new e_2[] {
                new e_2("payResultCallBack", PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. getBuyInfo takes VipBuyInfoEvent, which VipCheckFragment registers under
        // getCheckVipInfo.
        putIndex(new b_2(BuyInfoFragment.class, true, new e_2[] {
                new e_2("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("getBuyInfo", VipBuyInfoEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. FilterItemClickEvent comes from the view holder package and
        // LessonPlayStartEvent from the playback package. onLessonDownloadOK and
        // onBookDownloadEvent match DiscussFragment's download pairs.
        putIndex(new b_2(SpecialDetailFragment.class, true, new e_2[] {
                new e_2("onFilterItemClick", com.bravano.vvportal.recyclerview.viewholder.FilterItemClickEvent.class, ThreadMode.MAIN),
                new e_2("onLessonDownloadOK", downloadevents.LessonDownloadOkEvent.class, ThreadMode.MAIN),
                new e_2("onBookDownloadEvent", downloadevents.BookDownloadEvent.class, ThreadMode.MAIN),
                new e_2("onLessonPlayStart", com.bravano.vvportal.multimedia.playback.LessonPlayStartEvent.class, ThreadMode.MAIN),
        }));

        // Six entries. onExamExit with DisplayRecord is registered by three classes: this one,
        // CourseSelectFragment and CourseDetailIntroFragment. courseevents.FirstViewPositionEvent
        // and CcaFinishEvent appear only here.
        putIndex(new b_2(CourseSelectPageFragment.class, true, new e_2[] {
                new e_2("onStarDataReady", courseevents.StarDataReadyEvent.class, ThreadMode.MAIN),
                new e_2("onExamExit", DisplayRecord.class, ThreadMode.MAIN),
                new e_2("onCCAFinish", courseevents.CcaFinishEvent.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("onFetchFirstViewPosition", courseevents.FirstViewPositionEvent.class, ThreadMode.MAIN),
        }));

        // Nine entries. mediaevents.ChangeRichUrlEvent is paired with two names, onPlayLesson and
        // onChangeRichUrl, so one event class has two entries in this array. The castevents and
        // screen projection classes are named by package inline.
        putIndex(new b_2(MultimediaVideoFragment.class, true, new e_2[] {
                new e_2("onPlayLesson", mediaevents.ChangeRichUrlEvent.class, ThreadMode.MAIN),
                new e_2("onChangeRichUrl", mediaevents.ChangeRichUrlEvent.class, ThreadMode.MAIN),
                new e_2("setCourseName", mediaevents.CourseNameEvent.class, ThreadMode.MAIN),
                new e_2("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
                new e_2("onSpeedClose", com.bravano.vvportal.multimedia.playback.SpeedCloseEvent.class, ThreadMode.MAIN),
                new e_2("DestoryEvent", com.bravano.vvportal.screeprojection.DestroyEvent.class, ThreadMode.MAIN),
                new e_2("ExitScreecEvent", com.bravano.vvportal.screeprojection.ExitScreenEvent.class, ThreadMode.MAIN),
                new e_2("playVideoEvent", castevents.PlayVideoEvent.class, ThreadMode.MAIN),
                new e_2("TransportStateEvent", castevents.TransportStateEvent.class, ThreadMode.MAIN),
        }));

        // Five dictionary search entries. loadMoreStopEvent and onSearchFinish with their
        // dictevents classes also appear in DictSearchAdvFragment. onRefreshBookOver is shared
        // with DictActivity.
        putIndex(new b_2(DictSearchFragment.class, true, new e_2[] {
                new e_2("loadMoreStopEvent", dictevents.LoadMoreStopEvent.class, ThreadMode.MAIN),
                new e_2("onSearchFinish", dictevents.SearchFinishEvent.class, ThreadMode.MAIN),
                new e_2("onInterpretReturn", dictevents.InterpretReturnEvent.class, ThreadMode.MAIN),
                new e_2("onRefreshBookOver", dictevents.RefreshBookOverEvent.class, ThreadMode.MAIN),
                new e_2("onAdvResultEvent", dictevents.AdvResultEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. removeAllCtl with mediaevents.RemoveAllCtlEvent also appears in
        // CourseActivity. checkVipPayResultEvent and onLoginResponse repeat pairs used by several
        // other key classes.
        putIndex(new b_2(BrowserActivity.class, true, new e_2[] {
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("removeAllCtl", mediaevents.RemoveAllCtlEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Five entries, each from babyevents and each registered only under this key class.
        putIndex(new b_2(BabyGrowthRecordFragment.class, true, new e_2[] {
                new e_2("onGetLocalData", babyevents.LocalDataEvent.class, ThreadMode.MAIN),
                new e_2("onChildHideInput", babyevents.ChildHideInputEvent.class, ThreadMode.MAIN),
                new e_2("onCloseChildFrag", babyevents.CloseChildFragmentEvent.class, ThreadMode.MAIN),
                new e_2("onSaveGRSuccess", babyevents.SaveGrowthRecordSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onGRAddDateClick", babyevents.GrowthRecordAddDateClickEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onCavnasserRequest with promoevents.CanvasserRequestEvent. The string is
        // stored as written, so the lookup for it matches that exact spelling.
        putIndex(new b_2(CanvasserFragment.class, true, new e_2[] {
                new e_2("onCavnasserRequest", promoevents.CanvasserRequestEvent.class, ThreadMode.MAIN),
        }));

        // Eleven entries. The first two, onRecordPullSuccess with PairResult and onRecordPullFail
        // with EmptyOwner, have no ThreadMode. ModeState from dict.holder is registered under
        // onContinueClickEvent.
        putIndex(new b_2(CourseSelectFragment.class, true, new e_2[] {
                new e_2("onRecordPullSuccess", PairResult.class),
                new e_2("onRecordPullFail", EmptyOwner.class),
                new e_2("onExamExit", DisplayRecord.class, ThreadMode.MAIN),
                new e_2("onPaySuccess", payevents.PaySuccessEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("onGetBookInfo", BookInfoEvent.class, ThreadMode.MAIN),
                new e_2("onCourseMenuReturnClick", courseevents.CourseMenuReturnClickEvent.class, ThreadMode.MAIN),
                new e_2("onSelectUnitClick", courseevents.SelectUnitClickEvent.class, ThreadMode.MAIN),
                new e_2("onOpenNextLesson", courseevents.OpenNextLessonEvent.class, ThreadMode.MAIN),
                new e_2("onOpenCardAct", courseevents.OpenCardActivityEvent.class, ThreadMode.MAIN),
                new e_2("onContinueClickEvent", ModeState.class, ThreadMode.MAIN),
        }));

        // Three entries. onPayGetSeriesSuccess takes ResourceState, the class the two book dialog
        // fragments register under onGetBookSuccess. NamedResource appears only here.
        putIndex(new b_2(SeriesDetailFragment.class, true, new e_2[] {
                new e_2("onPayGetSeriesSuccess", ResourceState.class, ThreadMode.MAIN),
                new e_2("onSeriesDetailSuccess", NamedResource.class, ThreadMode.MAIN),
                new e_2("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. Three event classes come from the microlib search package, and
        // ResultReadyEvent comes from microlibevents.
        putIndex(new b_2(MicroLibAdvResultFragment.class, true, new e_2[] {
                new e_2("onSearchPageSelected", com.bravano.vvportal.microlib.search.SearchPageSelectedEvent.class, ThreadMode.MAIN),
                new e_2("onDoReqEvent", com.bravano.vvportal.microlib.search.DoRequestEvent.class, ThreadMode.MAIN),
                new e_2("onResultReady", microlibevents.ResultReadyEvent.class, ThreadMode.MAIN),
                new e_2("resetResultPageState", com.bravano.vvportal.microlib.search.ResetResultPageEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. onGetDataFromServer takes app.session.ServerDataEvent, which is registered
        // only here. onQuitViewer repeats the common QuitViewerEvent pair.
        putIndex(new b_2(ServerDataFragment.class, true, new e_2[] {
                new e_2("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
                new e_2("onGetDataFromServer", app.session.ServerDataEvent.class, ThreadMode.MAIN),
        }));

        // Three entries: the code-request and verify pairs shared with RegisterFragment, plus
        // onChangePWDResponse shared with PasswordChangeFragment and RegisterTwoFragment.
        putIndex(new b_2(ForgetPwdFragment.class, true, new e_2[] {
                new e_2("onGetCodeResponse", loginevents.GetCodeResponseEvent.class, ThreadMode.MAIN),
                new e_2("onVerifyResponse", loginevents.VerifyResponseEvent.class, ThreadMode.MAIN),
                new e_2("onChangePWDResponse", loginevents.ChangePasswordResponseEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. onJoinSuccess is paired here with courseevents.ClassroomRegJoinEvent,
        // while PortalActivity pairs the same string with ClassroomJoinSuccessEvent. loginCancel
        // with LoginCancelEvent is shared with MultimediaService.
        putIndex(new b_2(CourseClassroomRegFragment.class, true, new e_2[] {
                new e_2("onClassroomInfoGet", courseevents.ClassroomInfoEvent.class, ThreadMode.MAIN),
                new e_2("onNotifyLogin", mediaevents.NotifyLoginEvent.class, ThreadMode.MAIN),
                new e_2("loginCancel", loginevents.LoginCancelEvent.class, ThreadMode.MAIN),
                new e_2("onJoinSuccess", courseevents.ClassroomRegJoinEvent.class, ThreadMode.MAIN),
        }));

        // Six entries from loginevents. userUnbindPnEvent and onUserBindPhEvent repeat pairs from
        // EditInfoFragment. onBindPNResponse with BindPhoneResponseEvent appears only here.
        putIndex(new b_2(RegisterOneFragment.class, true, new e_2[] {
                new e_2("onBindMailEvent", loginevents.BindMailEvent.class, ThreadMode.MAIN),
                new e_2("userUnbindPnEvent", loginevents.UnbindPhoneEvent.class, ThreadMode.MAIN),
                new e_2("onUserBindPhEvent", loginevents.BindPhoneEvent.class, ThreadMode.MAIN),
                new e_2("onGetCodeResponse", loginevents.GetCodeResponseEvent.class, ThreadMode.MAIN),
                new e_2("onBindPNResponse", loginevents.BindPhoneResponseEvent.class, ThreadMode.MAIN),
                new e_2("onVerifyResponse", loginevents.VerifyResponseEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onClickQuestionItem with questionevents.QuestionItemClickEvent, registered
        // only here.
        putIndex(new b_2(QuestionPaperFragment.class, true, new e_2[] {
                new e_2("onClickQuestionItem", questionevents.QuestionItemClickEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. onClassroomDataEvent takes RuleList from dict.holder. onMarsRecordSuccess
        // again has no ThreadMode, matching the other four registrations of
        // MarsRecordSuccessEvent.
        putIndex(new b_2(ClassroomFragment.class, true, new e_2[] {
                new e_2("onClassroomDataEvent", RuleList.class, ThreadMode.MAIN),
                new e_2("onHighlight", courseevents.HighlightEvent.class, ThreadMode.MAIN),
                new e_2("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
        }));

        // Four entries from microlibevents, each registered only under this key class.
        putIndex(new b_2(MicroLibPageFragment.class, true, new e_2[] {
                new e_2("onKeywordReady", microlibevents.KeywordReadyEvent.class, ThreadMode.MAIN),
                new e_2("onSearchImgViewHolderBind", microlibevents.SearchImageBindEvent.class, ThreadMode.MAIN),
                new e_2("onPageDataEvent", microlibevents.PageDataEvent.class, ThreadMode.MAIN),
                new e_2("onPageInfoEvent", microlibevents.PageInfoEvent.class, ThreadMode.MAIN),
        }));

        // Three entries. The first two match DictSearchFragment's first two pairs. onShowAdvSearch
        // with ShowAdvSearchEvent appears only here.
        putIndex(new b_2(DictSearchAdvFragment.class, true, new e_2[] {
                new e_2("loadMoreStopEvent", dictevents.LoadMoreStopEvent.class, ThreadMode.MAIN),
                new e_2("onSearchFinish", dictevents.SearchFinishEvent.class, ThreadMode.MAIN),
                new e_2("onShowAdvSearch", dictevents.ShowAdvSearchEvent.class, ThreadMode.MAIN),
        }));

        // Seven entries. showLinkEvent with viewerevents.ShowLinkEvent and onRecordPullSuccess
        // with PairResult have no ThreadMode. progressevents.ViewMaxPositionEvent is a different
        // class from the MaxPositionEvent that MultimediaService registers.
        putIndex(new b_2(BookActivity.class, true, new e_2[] {
                new e_2("onMusicBookMenuClickEvent", boardevents.MusicBookMenuClickEvent.class, ThreadMode.MAIN),
                new e_2("showLinkEvent", viewerevents.ShowLinkEvent.class),
                new e_2("onRecordPullSuccess", PairResult.class),
                new e_2("onQuestionClick", questionevents.QuestionClickEvent.class, ThreadMode.MAIN),
                new e_2("onCloseQuestionPaper", questionevents.CloseQuestionPaperEvent.class, ThreadMode.MAIN),
                new e_2("viewMaxpostionEvent", progressevents.ViewMaxPositionEvent.class, ThreadMode.MAIN),
                new e_2("AppQuitEvent", wordevents.AppExitEvent.class, ThreadMode.MAIN),
        }));

        // Two entries with dict.holder classes: LinkHolder under bookRecommednInfoEvent and
        // PositionedWord under Loading. Both are registered only here.
        putIndex(new b_2(com.bravano.vvportal.fragment.RecommendFragment.class, true, new e_2[] {
                new e_2("bookRecommednInfoEvent", LinkHolder.class, ThreadMode.MAIN),
                new e_2("Loading", PositionedWord.class, ThreadMode.MAIN),
        }));

        // The same three pairs as GetBookDialogFragment, in the same order. They are stored under
        // a separate key, so the two dialogs do not share an array.
        putIndex(new b_2(com.bravano.vvportal.fragment.dialog.ReceiveBookDialogFragment.class, true, new e_2[] {
                new e_2("onGetBookSuccess", SearchItemState.class, ThreadMode.MAIN),
                new e_2("onGetBookSuccess", ResourceState.class, ThreadMode.MAIN),
                new e_2("onGetBookFail", IntHolder.class, ThreadMode.MAIN),
        }));

        // Five entries. epubevents.DownloadClickEvent is paired with two names,
        // onDownloadStartClick and onDownloadStopClick. The class alone therefore does not tell
        // which of these two entries applies, and the name string is what separates them.
        putIndex(new b_2(FontPageFragment.class, true, new e_2[] {
                new e_2("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
                new e_2("onDownloadUpdateEvent", epubevents.DownloadUpdateEvent.class, ThreadMode.MAIN),
                new e_2("onDownloadStartClick", epubevents.DownloadClickEvent.class, ThreadMode.MAIN),
                new e_2("onDownloadStopClick", epubevents.DownloadClickEvent.class, ThreadMode.MAIN),
                new e_2("onUpdateDownloadProgressEvent", epubevents.DownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        // Six entries from courseevents. onContentReady is paired here with PptContentReadyEvent,
        // while CourseCardFragment pairs that string with CardContentReadyEvent.
        putIndex(new b_2(CoursePPTContentFragment.class, true, new e_2[] {
                new e_2("onDrawingReady", courseevents.DrawingReadyEvent.class, ThreadMode.MAIN),
                new e_2("onContentReady", courseevents.PptContentReadyEvent.class, ThreadMode.MAIN),
                new e_2("onPaintClick", courseevents.PaintClickEvent.class, ThreadMode.MAIN),
                new e_2("onUndo", courseevents.UndoEvent.class, ThreadMode.MAIN),
                new e_2("onRedo", courseevents.RedoEvent.class, ThreadMode.MAIN),
                new e_2("onClean", courseevents.CleanEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onSwitchMenuBookMarkEvent with epubevents.SwitchMenuBookMarkEvent. The key
        // class is named with its full package.
        putIndex(new b_2(com.bravano.vvportal.epubx.menu.BookMarkMenuFragment.class, true, new e_2[] {
                new e_2("onSwitchMenuBookMarkEvent", epubevents.SwitchMenuBookMarkEvent.class, ThreadMode.MAIN),
        }));

        // One entry, getCommentInfo with NameHolder from dict.holder, registered only here.
        putIndex(new b_2(com.bravano.vvportal.activity.CommentActivity.class, true, new e_2[] {
                new e_2("getCommentInfo", NameHolder.class, ThreadMode.MAIN),
        }));

        // One entry. The name string FirstVideoLessonEvent matches the simple name of its
        // viewerloading event class, and the string is stored exactly as written.
        putIndex(new b_2(com.bravano.vvportal.loading.VideoLoadingFragment.class, true, new e_2[] {
                new e_2("FirstVideoLessonEvent", viewerloading.FirstVideoLessonEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. The key class is named with its epubmenu package. setChapterStatus with
        // ChapterStatusEvent appears only here.
        putIndex(new b_2(epubmenu.ChapterMenuFragment.class, true, new e_2[] {
                new e_2("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
                new e_2("setChapterStatus", epubevents.ChapterStatusEvent.class, ThreadMode.MAIN),
        }));

        // Four entries: the same four pairs as WebPageFragment, listed as loginSucess,
        // logingRemove, checkVipPayResultEvent, reloadurl.
        putIndex(new b_2(webpages.WebTabFragment.class, true, new e_2[] {
                new e_2("loginSucess", webevents.LoginSuccessEvent.class, ThreadMode.MAIN),
                new e_2("logingRemove", webevents.LoginRemoveEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
                new e_2("reloadurl", webevents.ReloadUrlEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onDatePicked with userevents.DatePickedEvent, the fourth key class to
        // register that pair.
        putIndex(new b_2(BabyGRAddFragment.class, true, new e_2[] {
                new e_2("onDatePicked", userevents.DatePickedEvent.class, ThreadMode.MAIN),
        }));

        // One entry, ApplicationExit with wordevents.AppExitEvent, a pair shared with several word
        // memory activities and EPubXActivity.
        putIndex(new b_2(WordsBookDetailActivity.class, true, new e_2[] {
                new e_2("ApplicationExit", wordevents.AppExitEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onTrainingJobReturn with trainingevents.TrainingJobReturnEvent, registered
        // only here.
        putIndex(new b_2(TrainingDetailHourJobFragment.class, true, new e_2[] {
                new e_2("onTrainingJobReturn", trainingevents.TrainingJobReturnEvent.class, ThreadMode.MAIN),
        }));

        // Two entries. onSearchMoreClick with SearchMoreClickEvent is the third registration of
        // that pair, after MicroLibSearchFragment and ViewerSearchFragment.
        putIndex(new b_2(MicroLibGroupDetailFragment.class, true, new e_2[] {
                new e_2("onGroupDetailData", microlibevents.GroupDetailDataEvent.class, ThreadMode.MAIN),
                new e_2("onSearchMoreClick", com.bravano.vvportal.search.view.SearchMoreClickEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onCommitClick with CommitClickEvent from dict.holder, registered only here.
        putIndex(new b_2(EvaluateFragment.class, true, new e_2[] {
                new e_2("onCommitClick", CommitClickEvent.class, ThreadMode.MAIN),
        }));

        // Five entries. The liveevents classes HighlightLessonEvent and VideoClickEvent appear
        // only here. The two download pairs match SpecialDetailFragment's.
        putIndex(new b_2(DiscussFragment.class, true, new e_2[] {
                new e_2("onSetPlaylistPlaying", mediaevents.SetPlaylistPlayingEvent.class, ThreadMode.MAIN),
                new e_2("setHightLight", liveevents.HighlightLessonEvent.class, ThreadMode.MAIN),
                new e_2("performClickVideo", liveevents.VideoClickEvent.class, ThreadMode.MAIN),
                new e_2("onLessonDownloadOK", downloadevents.LessonDownloadOkEvent.class, ThreadMode.MAIN),
                new e_2("onBookDownloadEvent", downloadevents.BookDownloadEvent.class, ThreadMode.MAIN),
        }));

        // Four entries: the same four web pairs as WebPageFragment and WebTabFragment, listed as
        // loginSucess, checkVipPayResultEvent, logingRemove, reloadurl.
        putIndex(new b_2(webpages.WebContentFragment.class, true, new e_2[] {
                new e_2("loginSucess", webevents.LoginSuccessEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
                new e_2("logingRemove", webevents.LoginRemoveEvent.class, ThreadMode.MAIN),
                new e_2("reloadurl", webevents.ReloadUrlEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onPPTMenuClick with courseevents.PptMenuClickEvent, registered only here.
        putIndex(new b_2(CoursePPTActivity.class, true, new e_2[] {
                new e_2("onPPTMenuClick", courseevents.PptMenuClickEvent.class, ThreadMode.MAIN),
        }));

        // Four entries. getUserToken uses the five-argument e_2 form with 0 and true, exactly as
        // in BaseActivity. JumpPageEvent, TokenReplaceEvent and BottomBarControlEvent from
        // webevents appear only here.
        putIndex(new b_2(webAppMianActivity.class, true, new e_2[] {
                new e_2("jumpToElsePage", webevents.JumpPageEvent.class, ThreadMode.MAIN),
                new e_2("getUserToken", TokenRefreshEvent.class, ThreadMode.MAIN, 0, true),
                new e_2("replaceToken", webevents.TokenReplaceEvent.class, ThreadMode.MAIN),
                new e_2("bottomBarControl", webevents.BottomBarControlEvent.class, ThreadMode.MAIN),
        }));

        // Three entries: ApplicationExit, ProbationFinish and checkVipPayResultEvent. The same
        // three pairs also appear inside WordMemoryActivity's longer block.
        putIndex(new b_2(WordsMemoryMainActivity.class, true, new e_2[] {
                new e_2("ApplicationExit", wordevents.AppExitEvent.class, ThreadMode.MAIN),
                new e_2("ProbationFinish", wordevents.ProbationFinishEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Four entries from courseevents, for favorite status, error toasts, and deleting and
        // saving collections. Each is registered only under this key class.
        putIndex(new b_2(CourseCardActivity.class, true, new e_2[] {
                new e_2("onCheckFavStatus", courseevents.CheckFavStatusEvent.class, ThreadMode.MAIN),
                new e_2("onShowErrToast", courseevents.ShowErrorToastEvent.class, ThreadMode.MAIN),
                new e_2("onDelCollectEvent", courseevents.DeleteCollectEvent.class, ThreadMode.MAIN),
                new e_2("onSaveCollectEvent", courseevents.SaveCollectEvent.class, ThreadMode.MAIN),
        }));

        // Thirteen entries for the EPUB page fragment. CancelEditNoteEvent and FinishNoteEvent
        // repeat pairs from EPubXActivity, and DeleteNoteEvent repeats the pair from
        // NoteMenuFragment. The rest, such as TurnPageEvent and SyncBookNoteEvent, appear only
        // here.
        putIndex(new b_2(EPubXPageFragment.class, true, new e_2[] {
                new e_2("onActivityEvent", epubevents.ActivityEvent.class, ThreadMode.MAIN),
                new e_2("onTurnPageEvent", epubevents.TurnPageEvent.class, ThreadMode.MAIN),
                new e_2("onVolumeTurnPageEvent", epubevents.VolumeTurnPageEvent.class, ThreadMode.MAIN),
                new e_2("onShowBookPageEvent", epubevents.ShowBookPageEvent.class, ThreadMode.MAIN),
                new e_2("clearSearchHighLight", epubevents.ClearSearchHighlightEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchTurnPageKind", epubevents.SwitchTurnPageKindEvent.class, ThreadMode.MAIN),
                new e_2("onSwitchWebviewAudioEvent", epubevents.SwitchWebviewAudioEvent.class, ThreadMode.MAIN),
                new e_2("onDeleteNoteEvent", epubevents.DeleteNoteEvent.class, ThreadMode.MAIN),
                new e_2("onCancelEditNoteEvent", epubevents.CancelEditNoteEvent.class, ThreadMode.MAIN),
                new e_2("onFinishNoteEvent", epubevents.FinishNoteEvent.class, ThreadMode.MAIN),
                new e_2("onSyncBookNoteEvent", epubevents.SyncBookNoteEvent.class, ThreadMode.MAIN),
                new e_2("onHideActionModeEvent", epubevents.HideActionModeEvent.class, ThreadMode.MAIN),
                new e_2("onNoteMenuClickedEvent", epubevents.NoteMenuClickedEvent.class, ThreadMode.MAIN),
        }));

        // Twenty entries, all ThreadMode.MAIN, nearly all from loginevents.
        // AgreementEvents.ShowEvent appears only here, while its sibling CloseEvent is shared with
        // six other key classes. onBabyInit with babyevents.BabyInitEvent is shared with
        // PortalActivity.
        putIndex(new b_2(LoginFragment.class, true, new e_2[] {
                new e_2("onHideInput", loginevents.HideInputEvent.class, ThreadMode.MAIN),
                new e_2("onShowAgreement", AgreementEvents.ShowEvent.class, ThreadMode.MAIN),
                new e_2("onCloseAgreement", AgreementEvents.CloseEvent.class, ThreadMode.MAIN),
                new e_2("onLoginResponse", loginevents.LoginResponseEvent.class, ThreadMode.MAIN),
                new e_2("onBabyInit", babyevents.BabyInitEvent.class, ThreadMode.MAIN),
                new e_2("onLoginFail", loginevents.LoginFailEvent.class, ThreadMode.MAIN),
                new e_2("onQQLoginComplete", loginevents.QQLoginCompleteEvent.class, ThreadMode.MAIN),
                new e_2("onQQLoginError", loginevents.QQLoginErrorEvent.class, ThreadMode.MAIN),
                new e_2("onQQLoginCancel", loginevents.QQLoginCancelEvent.class, ThreadMode.MAIN),
                new e_2("onThirdLoginSuccess", loginevents.ThirdLoginSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onThirdLoginFail", loginevents.ThirdLoginFailEvent.class, ThreadMode.MAIN),
                new e_2("onThirdLoginBindPN", loginevents.ThirdLoginBindPhoneEvent.class, ThreadMode.MAIN),
                new e_2("onThirdLoginKickMember", loginevents.ThirdLoginKickMemberEvent.class, ThreadMode.MAIN),
                new e_2("onThirdLoginSetBtn", loginevents.ThirdLoginSetButtonEvent.class, ThreadMode.MAIN),
                new e_2("onRegisterOneSuccess", loginevents.RegisterOneSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onRegisterTwoSuccess", loginevents.RegisterTwoSuccessEvent.class, ThreadMode.MAIN),
                new e_2("onCloseLogin", loginevents.CloseLoginEvent.class, ThreadMode.MAIN),
                new e_2("onCloseRegisterOne", loginevents.CloseRegisterOneEvent.class, ThreadMode.MAIN),
                new e_2("onCloseRegisterTwo", loginevents.CloseRegisterTwoEvent.class, ThreadMode.MAIN),
                new e_2("onCloseRegisterResult", loginevents.CloseRegisterResultEvent.class, ThreadMode.MAIN),
        }));

        // Three entries: loginSucess, checkVipPayResultEvent and reloadurl. This is the one web
        // page block in the table that does not register webevents.LoginRemoveEvent.
        putIndex(new b_2(webpages.WebDetailFragment.class, true, new e_2[] {
                new e_2("loginSucess", webevents.LoginSuccessEvent.class, ThreadMode.MAIN),
                new e_2("checkVipPayResultEvent", PayResultEvent.class, ThreadMode.MAIN),
                new e_2("reloadurl", webevents.ReloadUrlEvent.class, ThreadMode.MAIN),
        }));

        // One entry, onGetData with microlibevents.CateItemDataEvent, registered only here.
        putIndex(new b_2(MicroLibCateItemFragment.class, true, new e_2[] {
                new e_2("onGetData", microlibevents.CateItemDataEvent.class, ThreadMode.MAIN),
        }));

        // Three entries, the last block in the static initializer: onExamExit with DisplayRecord,
        // plus the onClassroomChoosed and onClassroomConfirmed pairs also used by both course menu
        // fragments.
        putIndex(new b_2(CourseDetailIntroFragment.class, true, new e_2[] {
                new e_2("onExamExit", DisplayRecord.class, ThreadMode.MAIN),
                new e_2("onClassroomChoosed", courseevents.ClassroomChosenEvent.class, ThreadMode.MAIN),
                new e_2("onClassroomConfirmed", courseevents.ClassroomConfirmedEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Single write path into the table. It takes c_2 rather than b_2, so any c_2 value could be
     * stored. The key is whatever the value's c() returns rather than a separate parameter, so the
     * key and value cannot be passed out of step by mistake.
     */
    private static void putIndex(c_2 info) {
        // HashMap.put replaces any earlier value for an equal key without complaint. If two
        // registrations produced the same c() result, only the later one would remain, so the
        // order of the putIndex calls above matters only in that case.
        SUBSCRIBER_INDEX.put(info.c(), info);
    }

    /**
     * Implements the d_2 lookup. It is an instance method, but it reads only the static table, so
     * every EventBusIndex instance returns the same results.
     */
    @Override
    public c_2 a(Class<?> c) {
        // Exact-key lookup by Class identity. For example, passing BookshelfFragment.class returns
        // the value built in the first block of the static initializer, while any class that has
        // no block, including a subclass of a registered class, returns null.
        c_2 info = SUBSCRIBER_INDEX.get(c);
        // Both branches return the value of get unchanged, so the result is the same as returning
        // info directly. A null result means there is no entry, and callers of a must handle that
        // case.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
