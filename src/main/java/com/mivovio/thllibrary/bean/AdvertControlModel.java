package com.mivovio.thllibrary.bean;

import com.mivovio.thllibrary.bean.base.SaveModel;

/**
 * The GetAppAD answer, stored as it came; no field of it is read.
 */
public class AdvertControlModel extends SaveModel {
}
