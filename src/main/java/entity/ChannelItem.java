/*
 * A bare holder of a channel's name in one public mutable field.
 */
package entity;

public class ChannelItem {
    public String name;
}
