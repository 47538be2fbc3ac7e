/*
 * Declares an empty class with no members, base type or behavior.
 */
package com.jalrarix.HouseMls.housebutler.activity;

public class WXEntryActivity {
}
