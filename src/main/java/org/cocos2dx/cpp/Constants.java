package org.cocos2dx.cpp;

/**
 * Values shared by the ad and consent code.
 */
public class Constants {
    /**
     * Users younger than this are treated as children by the ad and consent settings.
     */
    public static final int MAX_AGE_FOR_CHILD = 13;
}
