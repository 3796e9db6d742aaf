package HADO;

/**
 * The ADO constants (the msado15.dll type library) a page names after
 * <!-- METADATA TYPE="typelib" FILE="msado15.dll" -->; the converter reads them by reflection.
 */
public class ADOConst {
	// CursorTypeEnum
	public final int adOpenUnspecified = -1, adOpenForwardOnly = 0, adOpenKeyset = 1, adOpenDynamic = 2, adOpenStatic = 3;
	// CursorOptionEnum
	public final int adHoldRecords = 0x100, adMovePrevious = 0x200, adAddNew = 0x1000400, adDelete = 0x1000800,
			adUpdate = 0x1008000, adBookmark = 0x2000, adApproxPosition = 0x4000, adUpdateBatch = 0x10000,
			adResync = 0x20000, adNotify = 0x40000, adFind = 0x80000, adSeek = 0x400000, adIndex = 0x800000;
	// LockTypeEnum
	public final int adLockUnspecified = -1, adLockReadOnly = 1, adLockPessimistic = 2, adLockOptimistic = 3,
			adLockBatchOptimistic = 4;
	// ExecuteOptionEnum
	public final int adOptionUnspecified = -1, adAsyncExecute = 0x10, adAsyncFetch = 0x20,
			adAsyncFetchNonBlocking = 0x40, adExecuteNoRecords = 0x80;
	// ObjectStateEnum
	public final int adStateClosed = 0, adStateOpen = 1, adStateConnecting = 2, adStateExecuting = 4, adStateFetching = 8;
	// CursorLocationEnum
	public final int adUseServer = 2, adUseClient = 3;
	// DataTypeEnum
	public final int adEmpty = 0, adTinyInt = 16, adSmallInt = 2, adInteger = 3, adBigInt = 20, adUnsignedTinyInt = 17,
			adUnsignedSmallInt = 18, adUnsignedInt = 19, adUnsignedBigInt = 21, adSingle = 4, adDouble = 5,
			adCurrency = 6, adDecimal = 14, adNumeric = 131, adVarNumeric = 139, adBoolean = 11, adError = 10,
			adUserDefined = 132, adVariant = 12, adIDispatch = 9, adIUnknown = 13, adGUID = 72, adDate = 7,
			adDBDate = 133, adDBTime = 134, adDBTimeStamp = 135, adFileTime = 64, adBSTR = 8, adChar = 129,
			adVarChar = 200, adLongVarChar = 201, adWChar = 130, adVarWChar = 202, adLongVarWChar = 203,
			adBinary = 128, adVarBinary = 204, adLongVarBinary = 205, adChapter = 136, adPropVariant = 138;
	// FieldAttributeEnum
	public final int adFldMayDefer = 0x2, adFldUpdatable = 0x4, adFldUnknownUpdatable = 0x8, adFldFixed = 0x10,
			adFldIsNullable = 0x20, adFldMayBeNull = 0x40, adFldLong = 0x80, adFldRowID = 0x100,
			adFldRowVersion = 0x200, adFldCacheDeferred = 0x1000, adFldKeyColumn = 0x8000;
	// EditModeEnum
	public final int adEditNone = 0, adEditInProgress = 1, adEditAdd = 2, adEditDelete = 4;
	// RecordStatusEnum
	public final int adRecOK = 0, adRecNew = 1, adRecModified = 2, adRecDeleted = 4, adRecUnmodified = 8,
			adRecInvalid = 0x10, adRecMultipleChanges = 0x40, adRecPendingChanges = 0x80, adRecCanceled = 0x100,
			adRecCantRelease = 0x400, adRecConcurrencyViolation = 0x800, adRecIntegrityViolation = 0x1000,
			adRecMaxChangesExceeded = 0x2000, adRecObjectOpen = 0x4000, adRecOutOfMemory = 0x8000,
			adRecPermissionDenied = 0x10000, adRecSchemaViolation = 0x20000, adRecDBDeleted = 0x40000;
	// GetRowsOptionEnum, PositionEnum, BookmarkEnum
	public final int adGetRowsRest = -1, adPosUnknown = -1, adPosBOF = -2, adPosEOF = -3,
			adBookmarkCurrent = 0, adBookmarkFirst = 1, adBookmarkLast = 2;
	// MarshalOptionsEnum, AffectEnum, ResyncEnum, CompareEnum
	public final int adMarshalAll = 0, adMarshalModifiedOnly = 1, adAffectCurrent = 1, adAffectGroup = 2,
			adAffectAll = 3, adAffectAllChapters = 4, adResyncUnderlyingValues = 1, adResyncAllValues = 2,
			adCompareLessThan = 0, adCompareEqual = 1, adCompareGreaterThan = 2, adCompareNotEqual = 3,
			adCompareNotComparable = 4;
	// FilterGroupEnum, SearchDirectionEnum, PersistFormatEnum, StringFormatEnum
	public final int adFilterNone = 0, adFilterPendingRecords = 1, adFilterAffectedRecords = 2,
			adFilterFetchedRecords = 3, adFilterConflictingRecords = 5, adSearchForward = 1, adSearchBackward = -1,
			adPersistADTG = 0, adPersistXML = 1, adClipString = 2;
	// ConnectPromptEnum, ConnectModeEnum
	public final int adPromptAlways = 1, adPromptComplete = 2, adPromptCompleteRequired = 3, adPromptNever = 4,
			adModeUnknown = 0, adModeRead = 1, adModeWrite = 2, adModeReadWrite = 3, adModeShareDenyRead = 4,
			adModeShareDenyWrite = 8, adModeShareExclusive = 0xc, adModeShareDenyNone = 0x10;
	// IsolationLevelEnum, XactAttributeEnum
	public final int adXactUnspecified = -1, adXactChaos = 0x10, adXactReadUncommitted = 0x100, adXactBrowse = 0x100,
			adXactCursorStability = 0x1000, adXactReadCommitted = 0x1000, adXactRepeatableRead = 0x10000,
			adXactSerializable = 0x100000, adXactIsolated = 0x100000, adXactCommitRetaining = 0x20000,
			adXactAbortRetaining = 0x40000;
	// PropertyAttributesEnum
	public final int adPropNotSupported = 0, adPropRequired = 1, adPropOptional = 2, adPropRead = 0x200,
			adPropWrite = 0x400;
	// ErrorValueEnum
	public final int adErrInvalidArgument = 3001, adErrNoCurrentRecord = 3021, adErrIllegalOperation = 3219,
			adErrInTransaction = 3246, adErrFeatureNotAvailable = 3251, adErrItemNotFound = 3265,
			adErrObjectInCollection = 3367, adErrObjectNotSet = 3420, adErrDataConversion = 3421,
			adErrObjectClosed = 3704, adErrObjectOpen = 3705, adErrProviderNotFound = 3706,
			adErrBoundToCommand = 3707, adErrInvalidParamInfo = 3708, adErrInvalidConnection = 3709;
	// ParameterAttributesEnum, ParameterDirectionEnum
	public final int adParamSigned = 0x10, adParamNullable = 0x40, adParamLong = 0x80, adParamUnknown = 0,
			adParamInput = 1, adParamOutput = 2, adParamInputOutput = 3, adParamReturnValue = 4;
	// CommandTypeEnum
	public final int adCmdUnspecified = -1, adCmdUnknown = 8, adCmdText = 1, adCmdTable = 2, adCmdStoredProc = 4,
			adCmdFile = 0x100, adCmdTableDirect = 0x200;
	// SchemaEnum
	public final int adSchemaProviderSpecific = -1, adSchemaAsserts = 0, adSchemaCatalogs = 1,
			adSchemaCharacterSets = 2, adSchemaCollations = 3, adSchemaColumns = 4, adSchemaCheckConstraints = 5,
			adSchemaConstraintColumnUsage = 6, adSchemaConstraintTableUsage = 7, adSchemaKeyColumnUsage = 8,
			adSchemaReferentialConstraints = 9, adSchemaTableConstraints = 10, adSchemaColumnsDomainUsage = 11,
			adSchemaIndexes = 12, adSchemaColumnPrivileges = 13, adSchemaTablePrivileges = 14,
			adSchemaUsagePrivileges = 15, adSchemaProcedures = 16, adSchemaSchemata = 17,
			adSchemaSQLLanguages = 18, adSchemaStatistics = 19, adSchemaTables = 20, adSchemaTranslations = 21,
			adSchemaProviderTypes = 22, adSchemaViews = 23, adSchemaViewColumnUsage = 24,
			adSchemaViewTableUsage = 25, adSchemaProcedureParameters = 26, adSchemaForeignKeys = 27,
			adSchemaPrimaryKeys = 28, adSchemaProcedureColumns = 29;
}
