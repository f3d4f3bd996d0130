package com.galravo.cm.Protocol;

import java.io.Serializable;

public class NonApprovedAccessPointsConfigs implements Serializable {
	public NonApprovedAccessPointsConfig publicConfig;
	public NonApprovedAccessPointsConfig privateConfig;
}
