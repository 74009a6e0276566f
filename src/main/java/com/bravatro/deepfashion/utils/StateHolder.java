/*
 * One process-wide static int that any caller reads and writes directly; it starts at 0.
 */
package com.bravatro.deepfashion.utils;

/**
 * 登录流程的状态，0 为未在登录流程中
 */
public class StateHolder {
    public static int loginState = 0;
}
