package com.telvavo.trackntrail.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that should not be obfuscated.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DontObfuscate {
}
