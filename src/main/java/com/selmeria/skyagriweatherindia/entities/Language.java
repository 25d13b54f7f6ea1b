/*
 * Lists eight language constants in a fixed declaration order.
 */
package com.selmeria.skyagriweatherindia.entities;

/**
 * Supported Languages.
 *
 */
public enum Language {
    ENGLISH, HINDI, GUJARATI, PUNJABI, MARATHI, ORIYA, TELUGU, KANNADA 
}
