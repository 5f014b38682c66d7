package com.bravano.vvportal.recharge;

/**
 * Posted when coins have been recharged; the coin balance is shown again.
 */
public class RechargeCoinEvent {
}
