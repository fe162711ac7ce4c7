/*
 * Stand-in for com.umeng.update.UpdateResponse of the Umeng update SDK (no registry here serves
 * it): the description of an available update. The stand-in service never has one, so no
 * instance is ever handed out; the app only passes it through.
 */
package com.umeng.update;

public class UpdateResponse {
}
