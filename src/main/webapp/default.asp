<%@ LANGUAGE="JScript" %>
<!-- #include file="header.inc" -->
<%
var name = String(Request.QueryString("name"));
if (name == "undefined" || name == "") name = "world";
Session("views") = (Session("views") ? Session("views") : 0) + 1;
%>
<p>Hello, <%= Server.HTMLEncode(name) %>!</p>
<p>Visitors since start: <%= Application("visitors") %>;
this session began <%= Session("started") %> and has seen this page <%= Session("views") %> time(s).</p>
<form method="get" action="default.asp">
  <input name="name"> <input type="submit" value="Greet">
</form>
<p><a href="vbscript.asp">The VBScript page</a></p>
</body>
</html>
