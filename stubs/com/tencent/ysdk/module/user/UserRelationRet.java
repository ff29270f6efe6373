// Stand-in for Tencent YSDK (sign-in and billing service): a relation result, never sent here.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
