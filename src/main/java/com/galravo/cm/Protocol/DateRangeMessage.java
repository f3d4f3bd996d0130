package com.galravo.cm.Protocol;

import java.io.Serializable;
import java.util.Date;

public class DateRangeMessage implements Serializable {
	public Date start;
	public Date end;
}
