/* Stand-in for the ad SDK's handle on one ad, handed to the load callbacks. */
package com.inappertising.ads.ad.mediation;

public class AdControl {
}
