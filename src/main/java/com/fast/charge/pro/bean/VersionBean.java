/*
 * Two public ints with no logic; both stay 0 until something assigns them.
 */
package com.fast.charge.pro.bean;

/**
 * The update server's answer. On ret 200, msg holds the newest version code.
 */
public class VersionBean {
    public int ret;
    public int msg;
}
