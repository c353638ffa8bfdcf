package com.lorradex.cache;

import com.lorradex.annotation.ClassInfo;
import com.lorradex.api.ConnectivityMonitorFactory;

/**
 * 默认网络监视工厂
 */
@ClassInfo({0, 1, 332, 50})
public class DefaultMonitorFactory implements ConnectivityMonitorFactory {

}
