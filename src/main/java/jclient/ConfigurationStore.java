package jclient;

import java.util.Properties;

/** The session's stored configuration. */
public class ConfigurationStore extends Properties {
}
