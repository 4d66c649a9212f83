// Stand-in for the Facebook Audience Network SDK's Ad type (no registry serves the SDK): only
// what the project uses.
package com.facebook.ads;

public interface Ad {
}
