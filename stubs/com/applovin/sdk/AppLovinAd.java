// Stand-in for the AppLovin SDK: an ad the SDK has loaded.
package com.applovin.sdk;

public interface AppLovinAd {
}
