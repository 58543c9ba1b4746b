/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.BribeNor.thumbnailmaker.activity;

public abstract class ActivityBase {}
