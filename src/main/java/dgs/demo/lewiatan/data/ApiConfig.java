/*
 * Holds the base address and psk that LewiatanApi reads through JsonConfigRepository, bound to the
 * "api" config.
 */
package dgs.demo.lewiatan.data;

import eu.dgstudio.config.ConfigFile;

@ConfigFile("api")
public class ApiConfig {
    private String baseAddress;
    private String psk;

    public String getBaseAddress() {
        return baseAddress;
    }

    public String getPsk() {
        return psk;
    }
}
