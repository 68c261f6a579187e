package com.welbeno.smb.http.bean;

/**
 * Reply of login/sendCode: only result and returnCode, as the registration reply.
 */
public class QueryVerifyCodeBean extends QueryWorkerRegistInfosBean {
}
