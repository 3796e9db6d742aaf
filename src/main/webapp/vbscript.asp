<%@ LANGUAGE="VBScript" %>
<% Option Explicit %>
<!-- #include file="header.inc" -->
<%
Class Greeter
	Private mName
	Public Property Let Name(value)
		mName = Trim(value)
		If mName = "" Then mName = "world"
	End Property
	Public Function Greeting()
		Greeting = "Hello, " & Server.HTMLEncode(mName) & "!"
	End Function
End Class

Sub Row(word, count)
	Response.Write "<tr><td>" & word & "</td><td>" & count & "</td></tr>" & vbCrLf
End Sub

Dim visitor, words, counts, word, text
Set visitor = New Greeter
visitor.Name = Request.QueryString("name")
text = Request.QueryString("text")
If text = "" Then text = "to be or not to be"

' count the words of the text
Set counts = Server.CreateObject("Scripting.Dictionary")
words = Split(LCase(text), " ")
For Each word In words
	If word <> "" Then
		If counts.Exists(word) Then
			counts(word) = counts(word) + 1
		Else
			counts.Add word, 1
		End If
	End If
Next
%>
<p><%= visitor.Greeting() %> (VBScript)</p>
<p>Visitors since start: <%= Application("visitors") %>; this page was made at <%= FormatDateTime(Now, vbLongTime) %>.</p>
<table>
<tr><th>word</th><th>count</th></tr>
<% For Each word In counts.Keys
	Row word, counts(word)
Next %>
</table>
<form method="get" action="vbscript.asp">
  <input name="name"> <input name="text" size="40"> <input type="submit" value="Count">
</form>
<p><a href="default.asp">The JScript page</a></p>
</body>
</html>
