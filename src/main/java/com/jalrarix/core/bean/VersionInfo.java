package com.jalrarix.core.bean;

/** Reply bean of the app version check (upapp.php); the app reads none of its fields. */
public class VersionInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
}
