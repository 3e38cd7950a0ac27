package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play Games services (not rebuilt): the API client handle, under the
 * obfuscated name MainActivity uses. It holds nothing; the sign-in stand-in
 * (tfs.tfsgrs.rs.base.GameActivity) hands one out.
 */
public class n {
}
