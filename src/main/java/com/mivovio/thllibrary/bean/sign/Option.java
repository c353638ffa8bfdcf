package com.mivovio.thllibrary.bean.sign;

import java.io.Serializable;

/**
 * A goods option; name "urgency" is the 24-hour service. checkStatus is the user's choice.
 */
public class Option implements Serializable {
    public String option_id;
    public String show_name;
    public String name;
    public boolean checkStatus;
}
