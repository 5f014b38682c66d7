/*
 * One service of the list: its display name and its address.
 */
package model;

/**
 * One service of the user's service list.
 */
public class ServiceItem {
    public String name;
    public String url;
}
