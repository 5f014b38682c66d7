package com.aliyun.player;

/**
 * STAND-IN for the Aliyun player SDK's AliPlayer (the vendor's own repository only).
 */
public interface AliPlayer extends IPlayer {
}
