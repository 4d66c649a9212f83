// Stand-in for the Facebook Audience Network SDK's Ad type (an ad service, which is not rebuilt): only
// what the project uses.
package com.facebook.ads;

/**
 * Empty in this stub, unlike the SDK's Ad, which declares methods such as destroy().
 */
public interface Ad {
}
