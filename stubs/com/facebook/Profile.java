// Stand-in for the Facebook SDK's Profile: the signed-in Facebook user's public profile, which
// the LoginManager stand-in sets on a sign-in and clears on log-out.
package com.facebook;

public class Profile {
    private static Profile currentProfile;

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getName() {
        return name;
    }
}
