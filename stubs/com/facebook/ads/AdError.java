// Stand-in for the Facebook Audience Network SDK's AdError (no registry serves the SDK): the type
// that AdListener.onError names; the stand-in never reports one.
package com.facebook.ads;

public class AdError {
}
