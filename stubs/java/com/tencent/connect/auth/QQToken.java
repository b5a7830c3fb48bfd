// Stand-in for the QQ Connect SDK app token (com.tencent.connect.auth.QQToken), handed to the
// share client.
package com.tencent.connect.auth;

public class QQToken {
}
