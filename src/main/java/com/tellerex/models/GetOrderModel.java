/*
 * Class with no fields or methods, so instances carry no data.
 */
package com.tellerex.models;

public class GetOrderModel {

}
