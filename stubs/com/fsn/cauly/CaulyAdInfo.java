/*
 * Stand-in for the Cauly ad SDK, which no package registry serves: the settings of a close ad,
 * which nothing here reads.
 */
package com.fsn.cauly;

public class CaulyAdInfo {
}
