package com.zj.zjsdk;

/**
 * The host's player of an H5 game: what GameLauncher hands to the game page.
 */
public class ZjUser {
    public String userID;
    public String userName;
    public String userAvatar;
    public int userIntegral;
    public String ext;
    public String deviceid;
    /**
     * ZjGameActivity parses ptype from a string extra; it is 0 when absent.
     */
    public int ptype;
}
