package com.bravano.vvportal.vip;

/**
 * Posted when a VIP card has been activated; the user info is reloaded.
 */
public class VipActivatedEvent {
}
