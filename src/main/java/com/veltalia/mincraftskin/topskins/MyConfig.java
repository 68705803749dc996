/*
 * Holds the server paths, request names and preference keys shared across the app as constants.
 */
package com.veltalia.mincraftskin.topskins;

public class MyConfig {
    // The skins server; the Java system property skins.server points the app at another one.
    public static final String ServerIp = System.getProperty("skins.server", "https://www.skins-host.example/");
    public static final int MAX_SKINS_IN_PACK = 100;
    public static final String SKIN_URL = ServerIp + "skins/boys/b";
    public static final String SERVER_DATABASE = "Boyskins";
    public static final String RATE_CHECK = "rate_check";
    public static final String USER_AGE = "user_age";
    public static final String CONSENT = "consent";
    public static final String PRIVATE_POLICY = "private_check";
    public static final String SELECT_MINE = "select_mine";
    public static final String SELECT_MINE_CUSTOM_PATH = "select_mine_custom";
    public static final String COUNT_FAVORITES = "count_favorites";
    /**
     * MainActivity reads this key with a default of true, so renaming it makes existing installs
     * run the asset import again.
     */
    public static final String FIRST_LAUNCH = "first_launch20";
    public static final String WALKING = "walking";
    public static final String CHECK_3D = "check_3d";

    public static final String GET_TOPS_SKINS = "gettoplikes";
    public static final String GET_ALL_DATA_FROM_SKIN = "get";

    public static final String LIMIT_TOP_ITEMS = "100";
}
