package com.bravano.vvportal.screeprojection;

/**
 * Posted when the screen projection connection drops.
 */
public class DisconnectEvent {
}
