/*
 * Stand-in for the Cauly ad SDK, which no package registry serves: builds a CaulyAdInfo.
 */
package com.fsn.cauly;

public class CaulyAdInfoBuilder {

    public CaulyAdInfoBuilder(String appCode) {
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo();
    }
}
