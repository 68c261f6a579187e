/*
 * Maps an integer result code to a Chinese message that can be shown to the user. A single static
 * method runs one switch over the code: most codes get their own text, groups of codes stacked on
 * one case share a text, and any code with no label falls to a generic server-error text. After
 * the switch, a static flag in PresetOptions decides whether the numeric code is appended to the
 * text. No state is kept between calls, so the output depends only on the argument and on that
 * flag's value at the moment of the call.
 */
package app.attendance.errors;

import app.config.PresetOptions;

/**
 * Holds only a static lookup, so it is never instantiated by the code shown and keeps no fields of
 * its own.
 */
public class ErrorMessages
{
    /**
     * Accepts any int, including negative and unlisted values, and always returns a non-null
     * string without throwing. A switch assigns the message text and a final flag check may append
     * the code, so two calls with the same code can differ only if PresetOptions.enabled changes
     * between them.
     */
    public static String describeErrorCode(int result)
    {
        // The phone-number-check text set here survives only for codes 1804 and 1808, because
        // those cases break without assigning; every other labelled case assigns its own text and
        // the default branch overwrites it for unknown codes.
        String content = "手机号验证不通过";
        // Every group ends in break, so no text leaks into the next group; stacked labels with no
        // statements between them share the single assignment that follows. The order of the case
        // labels has no effect on the result, which is why negative and five-digit codes can sit
        // anywhere in the list.
        switch (result)
        {
            // 404 yields the same contact-the-administrator text as the default branch, so
            // deleting this case would not change what callers see for 404.
            case 404:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1037:
                content = "保存考勤信息失败";
                break;
            case 1600:
                content = "网络连接方式错误，请连接正确的WiFi后重试";
                break;
            case 1601:
                content = "检查版本更新操作失败";
                break;
            // Three unrelated codes, 1602, 222 and -1, share the short-recording text, which is
            // also the text for -201 further down; changing one copy leaves the others as they
            // are.
            case 1602:
            case 222:
            case -1:
                content = "您录制语音过短，请重试";
                break;
            case 1603:
                content = "客户端数据传输错误";
                break;
            case 1604:
                content = "服务器开小差了，请联系管理员";
                break;
            // These four codes get the try-again-later variant of the server text, unlike 1604 and
            // the default, which tell the user to contact the administrator.
            case 1605:
            case 1820:
            case 1821:
            case 1822:
                content = "服务器开小差了，请稍后重试";
                break;
            case 1606:
                content = "请联系管理员制定上下班考勤制度";
                break;
            // 1607 shares the no-voiceprint-model text with 50123, -116 and -108, so a reworded
            // prompt must be changed in all four places to stay consistent.
            case 1607:
                content = "您还没有声纹模型，请先预留声纹模型";
                break;
            case 1608:
                content = "网络连接方式错误，请连接正确的WiFi后重试";
                break;
            case 1609:
                content = "该员工号不存在\n请联系考勤管理员进行添加";
                break;
            case 1610:
                content = "获取地理位置信息错误，请允许声纹考勤获取您的地理位置信息，或稍后重试";
                break;
            case 1611:
                content = "客户端数据传输错误";
                break;
            case 1612:
                content = "客户端数据传输错误";
                break;
            case 1613:
                content = "地理位置信息错误，请到指定位置进行操作";
                break;
            case 1614:
                content = "网络连接方式错误，请连接正确的WiFi后重试";
                break;
            case 1615:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1616:
                content = "身份认证错误";
                break;
            case 1617:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1618:
                content = "您输入的用户名或密码错误";
                break;
            case 1619:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1620:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1621:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1622:
                content = "下载新版本操作失败，请稍后重试";
                break;
            case 1623:
                content = "服务器开小差了，请联系管理员";
                break;
            // Each code in this group returns exactly what the default branch would return, so
            // removing any of these labels leaves its output unchanged.
            case 1624:
            case 1824:
            case 10000:
            case 10001:
            case 10002:
            case 80001:
            case 80002:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1625:
                content = "服务器开小差了，请联系管理员";
                break;
            case 1626:
                content = "暂无数据，请稍后重试";
                break;
            // Six consecutive codes, 1627 through 1632, all share the text-fetch failure message;
            // 1633 to 1637 have no label and fall to the default.
            case 1627:
            case 1628:
            case 1629:
            case 1630:
            case 1631:
            case 1632:
                content = "获取文本信息失败，请稍后重试";
                break;
            case 1638:
                content = "获取考勤信息失败，请稍后重试";
                break;
            case 1639:
                content = "获取当月出勤天数失败，请稍后重试";
                break;
            case 1640:
                content = "获取当月迟到天数失败，请稍后重试";
                break;
            case 1641:
                content = "获取当月早退天数失败，请稍后重试";
                break;
            case 1650:
                content = "服务正忙，请稍后重试";
                break;
            case 1661:
                content = "获取上月出勤天数失败，请稍后重试";
                break;
            case 1662:
                content = "获取上月迟到天数失败，请稍后重试";
                break;
            case 1663:
                content = "获取上月早退天数失败，请稍后重试";
                break;
            case 1664:
                content = "更新员工头像失败，请稍后重试";
                break;
            case 1665:
                content = "获取员工头像失败，请稍后重试";
                break;
            case 1666:
                content = "获取员工头像失败，请稍后重试";
                break;
            case 1667:
                content = "保存外出记录失败，请稍后重试";
                break;
            case 1668:
                content = "获取指定月份考勤信息失败，请稍后重试";
                break;
            case 1669:
                content = "获取指定月份考勤信息为空，请稍后重试";
                break;
            case 1670:
                content = "请填写正确的出差地点";
                break;
            case 1671:
                content = "保存请假信息失败，请稍后重试";
                break;
            case 1672:
                content = "保存地理位置信息失败，请稍后重试";
                break;
            case 1673:
                content = "获取广告页面失败，请稍后重试";
                break;
            // 1693 is grouped here with 1687 and 1688 under the offline-upload failure text rather
            // than next to 1692 and 1694, so search by value rather than by position when editing
            // a code.
            case 1687:
            case 1688:
            case 1693:
                content = "离线打卡记录上传失败，请联系管理员";
                break;
            case 1689:
                content = "已存在相同的申请记录";
                break;
            case 1690:
                content = "外出起始时间小于系统时间";
                break;
            case 1691:
                content = "该邮箱已注册，请更换邮箱地址";
                break;
            case 1692:
                content = "公司名称已存在";
                break;
            case 1694:
                content = "部门编号已存在";
                break;
            case 1695:
                content = "部门名称已存在";
                break;
            case 1696:
                content = "添加部门信息失败";
                break;
            case 1697:
                content = "更新部门信息失败";
                break;
            case 1698:
                content = "查询部门信息失败";
                break;
            case 1699:
                content = "删除部门信息失败";
                break;
            case 1700:
                content = "请先删除员工再删除部门";
                break;
            case 1701:
                content = "查询部门信息为空";
                break;
            case 1705:
                content = "删除员工信息失败";
                break;
            case 1706:
                content = "员工编号已存在";
                break;
            // 1707 and 1807 share the phone-already-exists text; 1864 has a separately worded
            // phone-registered message and is not affected by changes here.
            case 1707:
            case 1807:
                content = "手机号已存在";
                break;
            case 1708:
                content = "部门编号不存在";
                break;
            case 1709:
                content = "添加员工信息失败";
                break;
            case 1713:
                content = "传入的员工信息为空";
                break;
            case 1715:
                content = "公司信息为空";
                break;
            case 1716:
                content = "查询的员工信息为空";
                break;
            case 1717:
                content = "查询员工信息失败";
                break;
            case 1719:
                content = "部门名称不存在";
                break;
            case 1720:
                content = "更新信息失败";
                break;
            case 1726:
                content = "您的权限不足，不能进行操作";
                break;
            case 1801:
                content = "邮箱验证不通过";
                break;
            case 1802:
            case 1803:
                content = "公司名称验证不通过";
                break;
            case 1804:
            case 1808:
                // keeps the initial phone number message
                break;
            case 1805:
                content = "两次密码不一致";
                break;
            case 1806:
                content = "用户名验证不通过";
                break;
            case 1809:
                content = "获取员工注册信息失败";
                break;
            case 1810:
                content = "登录密码有误";
                break;
            case 1811:
                content = "手机号不存在，请先注册";
                break;
            case 1812:
                content = "获取信息失败";
                break;
            case 1813:
                content = "员工不属于任何公司";
                break;
            case 1814:
                content = "更新员工信息失败，请稍后重试";
                break;
            case 1815:
                content = "更新员工信息失败，请稍后重试";
                break;
            case 1816:
                content = "修改用户手机号失败，请稍后重试";
                break;
            case 1817:
                content = "插入Mac信息失败，请稍后重试";
                break;
            case 1818:
                content = "Mac地址已存在";
                break;
            case 1819:
                content = "Wifi名称已存在";
                break;
            // Not every mapped text describes a failure: these five codes return an
            // already-set-successfully text, so callers that show the result get success wording
            // for them.
            case 1823:
            case 1828:
            case 1832:
            case 1835:
            case 1837:
                content = "已设置成功";
                break;
            case 1825:
                content = "公司名称已存在";
                break;
            case 1826:
                content = "公司邮箱已存在";
                break;
            case 1827:
                content = "公司电话已存在";
                break;
            case 1829:
                content = "添加预留权限失败，请稍后重试";
                break;
            case 1830:
                content = "删除预留权限失败，请稍后重试";
                break;
            case 1831:
                content = "更改预留权限失败，请稍后重试";
                break;
            case 1834:
                content = "查找用户信息为空，请稍后重试";
                break;
            case 1838:
                content = "查询上下班考勤制度失败，请稍后重试";
                break;
            case 1839:
                content = "考勤制度上下班时段已存在";
                break;
            case 1840:
                content = "考勤制度上下班时段已存在";
                break;
            case 1841:
                content = "考勤制度名称已存在";
                break;
            case 1842:
                content = "删除考勤制度失败，请稍后重试";
                break;
            case 1843:
                content = "获取用户头像失败，请稍后重试";
                break;
            case 1844:
                content = "添加信息失败";
                break;
            case 1845:
                content = "获取审批状态失败";
                break;
            // 1846 likewise returns an approval-succeeded text rather than an error.
            case 1846:
                content = "审批成功";
                break;
            case 1847:
                content = "修改信息状态失败";
                break;
            case 1848:
                content = "修改公司考勤制度失败";
                break;
            case 1849:
                content = "查询公司是否开启法定节假日失败";
                break;
            case 1850:
                content = "查询公司的工作制度失败";
                break;
            // 1851 reports that today is not a working day, an informational text kept in the same
            // table as the failures.
            case 1851:
                content = "今天不是工作日";
                break;
            case 1852:
                content = "查询个人信息失败";
                break;
            case 1853:
                content = "查询部门外出信息失败";
                break;
            case 1854:
                content = "插入外出信息失败";
                break;
            case 1855:
                content = "查询外出信息失败";
                break;
            case 1856:
                content = "查询管理员信息失败";
                break;
            case 1857:
                content = "插入出差信息失败";
                break;
            case 1858:
            case 1859:
                content = "查询外出信息失败";
                break;
            case 1860:
                content = "GPS名称已存在";
                break;
            case 1861:
                content = "删除公司GPS信息失败";
                break;
            case 1862:
                content = "更新公司GPS信息失败";
                break;
            case 1863:
                content = "地理位置信息为空，请先开启GPS";
                break;
            case 1864:
                content = "该手机号已被注册";
                break;
            case 1865:
                content = "超级管理员不能脱离公司";
                break;
            case 1866:
                content = "GPS信息为空";
                break;
            case 1867:
                content = "撤销失败，请稍后重试";
                break;
            case 1870:
                content = "邀请码错误，请重新输入";
                break;
            case 1871:
                content = "邀请码已被使用，请重新输入";
                break;
            case 1872:
                content = "邀请码以过期，请重新输入";
                break;
            case 1873:
                content = "操作过于频繁或已超当日允许获取次数，请稍后重试";
                break;
            case 1874:
                content = "手机号码格式不正确";
                break;
            case 1900:
                content = "发送短息验证码失败，请稍后重试";
                break;
            case 1901:
            case 1902:
                content = "验证码错误，请输入正确的验证码";
                break;
            case 1903:
                content = "验证码超时，请重新获取";
                break;
            case 1904:
                content = "验证码为空，请重新输入";
                break;
            case 1905:
                content = "获取部门信息失败，请稍后重试";
                break;
            case 1906:
                content = "获取部门员工关联信息失败，请稍后重试";
                break;
            case 1907:
                content = "手机号查询失败，请稍后重试";
                break;
            case 1908:
                content = "本部门已存在该手机号信息";
                break;
            case 1909:
                content = "删除关系表失败，请稍后重试";
                break;
            // 10301 and 10302 are listed before 10201 through 10212; since switch order does not
            // matter, the lookup for any of them is unaffected.
            case 10301:
                content = "语音识别未知错误";
                break;
            case 10302:
                content = "语音为空";
                break;
            case 10201:
                content = "语音质量检测未知异常";
                break;
            case 10202:
                content = "打开语音质量检测配置文件失败";
                break;
            case 10203:
                content = "语音质量检测配置文件参数不正确";
                break;
            case 10204:
                content = "获取语音质量检测参数无效";
                break;
            case 10205:
                content = "语音音量太低";
                break;
            case 10206:
                content = "语音音量太高";
                break;
            case 10207:
                content = "请确保环境安静无回音";
                break;
            case 10208:
                content = "语音太短";
                break;
            case 10209:
                content = "语音过零率太低";
                break;
            case 10210:
                content = "语音质量不合格";
                break;
            case 10211:
                content = "语音质量不合格";
                break;
            case 10212:
                content = "音量过低";
                break;
            // 50112 returns a voice-check-failed retry prompt, worded slightly differently from
            // -505 further down.
            case 50112:
                content = "语音检测不合格，请重试";
                break;
            case 50123:
                content = "您还没有声纹模型，请先预留声纹模型";
                break;
            // The negative codes from here on are matched by exact value like any other case, for
            // example -601 selects the detection-error text, not a range of negative numbers.
            case -601:
                content = "检测错误，请联系管理员";
                break;
            case -602:
                content = "内核检测错误，请联系管理员";
                break;
            case -116:
                content = "您还没有声纹模型，请先预留声纹模型";
                break;
            case -115:
                content = "服务器开小差了，请稍后重试";
                break;
            case -114:
                content = "声纹模型丢失，请联系管理员";
                break;
            case -113:
                content = "声纹服务繁忙，请稍后再试";
                break;
            case -112:
                content = "语音识别错误，请稍后再试";
                break;
            case -111:
                content = "您的操作有误，请联系管理员";
                break;
            case -110:
                content = "3分钟内同一员工只能预留一次，请稍后再试";
                break;
            // -109, -104 and -301 all return the stayed-too-long-on-this-screen text, and -110 and
            // -103 both return the once-every-three-minutes limit text.
            case -109:
                content = "您在当前界面停留的时间过长，请重新操作";
                break;
            case -108:
                content = "您还没有声纹模型，请先预留声纹模型";
                break;
            case -107:
                content = "设备信息不匹配";
                break;
            case -106:
                content = "声纹服务繁忙，请稍后再试";
                break;
            case -105:
                content = "文本语音不匹配，请重读数字";
                break;
            case -104:
                content = "您在当前界面停留的时间过长，请重新操作";
                break;
            case -103:
                content = "3分钟内同一员工只能预留一次，请稍后再试";
                break;
            case -102:
                content = "客户端传输数据异常";
                break;
            case -209:
                content = "无效的业务参数，请稍后重试";
                break;
            case -208:
                content = "会话超时，请重新进行操作";
                break;
            case -207:
                content = "您的标识无效，请稍后重试";
                break;
            case -206:
                content = "您的序列号无效，请稍后重试";
                break;
            case -205:
                content = "语音质量不佳，请重试";
                break;
            case -204:
                content = "环境噪音太大，请重试";
                break;
            case -203:
                content = "您的音量太小，请重试";
                break;
            case -202:
                content = "您的音量太大，请重试";
                break;
            // -201 gives the same short-recording text as 1602, 222 and -1 above.
            case -201:
                content = "您录制语音过短，请重试";
                break;
            case -504:
                content = "接口参数无效，请联系管理员";
                break;
            case -503:
                content = "接口参数缺省，请联系管理员";
                break;
            case -502:
                content = "API不存在，请联系管理员";
                break;
            case -501:
                content = "接口信息错误，请联系管理员";
                break;
            case -403:
                content = "服务器开小差了，请联系管理员";
                break;
            case -402:
                content = "服务器开小差了，请联系管理员";
                break;
            case -401:
                content = "服务器开小差了，请联系管理员";
                break;
            case -301:
                content = "您在当前界面停留的时间过长，请重新操作";
                break;
            // 201 and 202 return a request-timeout text while 203 returns the try-later server
            // text.
            case 201:
            case 202:
                content = "请求超时，请重试";
                break;
            case 203:
                content = "服务器开小差了，请稍后重试";
                break;
            case -506:
                content = "语音解析错误，请稍后重试";
                break;
            case -505:
                content = "语音检测不合格，请稍后重试";
                break;
            case -507:
                content = "接口参数错误，请稍后重试";
                break;
            // Any code with no label lands here; for example 1634, inside the gap between 1632 and
            // 1638, or 0, which appears nowhere above, both get the contact-the-administrator
            // text.
            default:
                // unlisted codes fall back to a generic server error
                content = "服务器开小差了，请联系管理员";
                break;
        }
        // The flag is checked after the switch, so the suffix decision applies uniformly to every
        // branch, including the default and the two codes that keep the initial text.
        if (PresetOptions.enabled)
        {
            // Appends the code with no separator using int-to-string concatenation; for example
            // 1618 gives the wrong-username-or-password text immediately followed by 1618, and
            // -102 gives its text followed by -102 with the minus sign included.
            return content + result;
        }
        else
        {
            // With the flag off, only the message text is returned and the code does not appear in
            // it.
            return content;
        }
    }
}
