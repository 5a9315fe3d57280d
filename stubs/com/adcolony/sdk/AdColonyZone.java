// Stand-in for the AdColony ad network's SDK, which no registry serves here. Not the real SDK.
package com.adcolony.sdk;

public class AdColonyZone {
}
