package com.jallevo.lscframe.ctrl;

/**
 * 描述 : 控制器的常量定义.
 */
public interface CtrlConstants {

    // CacheManager 's handler messages
    int CM_MW_GET_MEMORY_CACHE = 0x000CCC01;
    /**
     * Codes need only be distinct within one handler. All CacheManager handlers use this set.
     */
    int CM_MW_LOAD_DATA = 0x000CCC00;
    int CM_MW_GET_DISK_CACHE = 0x000CCC02;
    int CM_MW_ACCESS_NET = 0x000CCC04;
    int CM_MW_RESPONSE_JSON = 0x000CCC03;

    // DataManager 's handler message
    int DM_MW_LOAD_DATA = 0x000CCD00;
}
