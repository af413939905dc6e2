/*
 * Declares the OrderInfo class with no fields or methods.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class OrderInfo {

}
