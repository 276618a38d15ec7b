/*
 * Plain settings holder with public mutable fields: endpoint, region, SSL and CRC switches,
 * credentials, HTTP client settings, retry, logging and key stores.
 */
package tos;

import auth.Credentials;
import transport.ClientConfig;

/** Where and how TosClient uploads. */
public class TosConfig {

    public boolean useSsl;
    public boolean enableCrc;
    public String endpoint;
    public ClientConfig clientConfig;
    public Credentials credentials;
    public String region;
    public boolean enableAutoRetry;
    public boolean logEnabled;
    public boolean debugEnabled;
    public Object trustStore;
    public Object keyStore;
    public Object logger;
}
