/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.calvalio.android.yunpu.consume.activity;

public class MoreSpecificationsActivity$SpecialCommonAdapter_$$ExternalSynthetic0
{
}
