/*
 * Declares ShopAmountBody with no fields, constructors or methods of its own.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class ShopAmountBody {
}
