package model;

public class ItemExtra {
    public int channelFlag;
}
