// Stand-in for the Alibaba OpenIM SDK contact type (com.alibaba.mobileim.contact.IYWContact).
package com.alibaba.mobileim.contact;

public interface IYWContact {
}
