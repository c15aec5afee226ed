package com.telbemex.message.common.util;

/**
 * Shared keys and result codes. Codes are strings, so the leading zeros in values like "0001" are
 * part of the code.
 */
public class CodeContiner {
	
	public static final String MESSAGECENTER="MESSAGECENTER"; //用统一会话标记所有访问消息中心的请求

	public static final String  MESSAGECENTER_PUSH="MESSAGECENTER_PUSH"; //推平台秘钥记录对应key
	public static final String  MESSAGECENTER_PUSH_APP="MESSAGECENTER_PUSH_APP"; //推平台appid  秘钥记录对应key
	public static final String  MESSAGECENTER_PUSH_IP="MESSAGECENTER_PUSH_IP";//白名单的IP
	//处理成功
	public final static String  SUCCESS="0000";
	
	//推消息接口异常编码
	public static final String PUSH_SAVE_REC_LOG_ERROR="PUSH_0001";	//保存报文接收记录出错
	/**
	 * The PUSH_ prefix keeps these codes apart from the bare four-digit platform codes below.
	 */
	public static final String PUSH_EXIST_REC_LOG_ERROR="PUSH_0002"; 	//保存报文交互记录出错
	public static final String PUSH_OPTCODE_NORIGHT_ERROR="PUSH_0003";  //请求中的operateCode 不符合ContainConfig.xml中的授权操作码的配置                          
	
	
	//推对接平台异常编码	
	public final static String  ERROR_PALTFORM_ACCOUNT="0001"; //对接平台 账号不存在
	/**
	 * Codes are grouped by tens: 000x for platform checks, 001x for XML structure, 002x for
	 * decryption, 003x for login and 010x for user management.
	 */
	public final static String  ERROR_PALTFORM_ACCOUNT_HEAD="0002"; //请求头定义的平台账号    不存在
	public final static String  ERROR_IP="0003"; //对接平台 IP 校验不过
	public final static String  ERROR_ECODE="0004"; //对接平台appid/secretKey 不正确
	public final static String  ERROR_SYS="0005"; //异常编码 （系统异常）
	
	//XML通用加密规则：将报文中的主数据body的值加密后装到请求的body中即可。 需要加密的有对接平台账号,密码。密码取SHA1后的值。
	public final static String  STRUCTURE_ERROR="0010"; //xml数据结构有误
	public final static String  STRUCTURE_ERROR_HEAD="0011"; //head 节点错误
	public final static String  STRUCTURE_ERROR_BODY="0012"; //body 节点错误
	public final static String  STRUCTURE_ERROR_BODY_DATE="0013"; //body 节点下的 数据类型错误
	public final static String  STRUCTURE_ERROR_BODY_NO_DATE="0014"; //body 节点下没有数据
	public final static String  DECDOE_ERROR_HEAD="0021"; //解密HEAD上的数据错误  （account/password）
	public final static String  DECDOE_ERROR_DATE="0022"; //解密数据错误
	
	//登陆相关类 
	public final static String  LOGIN_ERROR="0030"; //登录异常
	public final static String  LOGIN_ERROR_PKCODE="0031"; //登录-填写的验证码输入有误
	public final static String  LOGIN_ERROR_VDATE="0032"; //登录-填写的验证码已过期
	
	//用户管理
	public final static String ERROR_USER_ACCOUNT_EXIST="0101";
}
