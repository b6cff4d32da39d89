// Stand-in for Facebook Audience Network: an ad (what its listeners are told about).
package com.facebook.ads;

public interface Ad {
}
