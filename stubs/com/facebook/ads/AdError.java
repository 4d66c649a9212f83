// Stand-in for the Facebook Audience Network SDK's AdError (an ad service, which is not rebuilt): the type
// that AdListener.onError names; the stand-in never reports one.
package com.facebook.ads;

/**
 * Has no members here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
