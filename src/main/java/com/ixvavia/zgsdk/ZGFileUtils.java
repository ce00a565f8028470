/*
 * Declares an empty class in the zgsdk package, with no members.
 */
package com.ixvavia.zgsdk;

public class ZGFileUtils
{
}
